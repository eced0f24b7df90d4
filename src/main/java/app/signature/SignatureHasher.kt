/*
 * Builds a fingerprint of the installed app's signing certificates taken from PackageManager. Each
 * certificate's bytes are SHA-1 hashed and Base64 encoded, and the results are joined with ':'. An
 * unknown package name or an unavailable algorithm yields an empty string.
 */
package app.signature

import android.annotation.SuppressLint
import android.content.Context
import android.content.pm.PackageManager
import android.util.Base64
import java.security.MessageDigest
import java.security.NoSuchAlgorithmException

object SignatureHasher {

    // Base64 SHA-1 digests of the app's signing certificates, joined by ':'
    @JvmStatic
    fun getSignatureHash(ctx: Context): String {
        try {
            @SuppressLint("PackageManagerGetSignatures")
            val packageInfo = ctx.packageManager.getPackageInfo(ctx.packageName, PackageManager.GET_SIGNATURES)
            val signatures = packageInfo.signatures
            val builder = StringBuilder()
            var digest = MessageDigest.getInstance("SHA1")
            val signatureCount = signatures.size
            for (i in 0 until signatureCount) {
                val signature = signatures[i]
                // digest() resets the MessageDigest, so reusing one instance still hashes each
                // certificate on its own. For example, two certificates give "h1:h2".
                digest.update(signature.toByteArray())
                builder.append(Base64.encodeToString(digest.digest(), Base64.DEFAULT))
                builder.append(":")
            }
            // Drops the trailing ':'. With zero certificates the builder is empty and nothing is
            // trimmed.
            if (builder.isNotEmpty()) {
                builder.setLength(builder.length - 1)
            }
            return builder.toString()
        } catch (e: PackageManager.NameNotFoundException) {
            return ""
        } catch (e: NoSuchAlgorithmException) {
            return ""
        }
    }

}
