/*
 * Computes hashes of a package's signing certificates and either returns them as a JSONArray or
 * stores them as a JSON string in a Sentry extra. Signatures come from PackageManager, each is
 * hashed with the "SHA" MessageDigest algorithm, and each digest becomes colon-separated hex or,
 * for any nonzero base64Mode, Base64Codec output. The list is serialized by Gson and parsed back
 * into a JSONArray. Failures go to Sentry and yield a partial or empty list, or null from the JSON
 * conversion.
 */
package app.usecase

import android.annotation.SuppressLint
import android.content.Context
import android.content.pm.PackageManager
import android.content.pm.Signature
import android.os.Build
import com.google.gson.Gson
import io.sentry.Sentry
import org.json.JSONArray
import java.security.MessageDigest
import java.security.NoSuchAlgorithmException

class SignatureHasher {

    fun logSignatures(context: Context) {
        // Nothing is set when the JSON conversion failed.
        val signaturesJson = getSignaturesJson(context) ?: return
        Sentry.setExtra("Signature", signaturesJson)
    }

    fun getSignatureHashesFor(packageManager: PackageManager, packageName: String, base64Mode: Int = 0): JSONArray {
        // Hex for base64Mode 0, Base64 otherwise. When hashing or conversion fails, the result is an empty array.
        return toJsonArray(computeHashes(packageManager, packageName, "SHA", base64Mode)) ?: JSONArray()
    }

    private fun getSignaturesJson(context: Context): String? {
        val hashes = getSignatureHashes(context, 0)
        return toJsonArray(hashes)?.toString()
    }

    private fun getSignatureHashes(context: Context, base64Mode: Int): List<String> {
        return computeHashes(context.packageManager, context.packageName, "SHA", base64Mode)
    }

    private fun toJsonArray(signatures: List<String>): JSONArray? {
        return try {
            // The type token gives Gson the list's element type, which erasure would otherwise
            // hide.
            JSONArray(Gson().toJson(signatures, SignatureListTypeToken().type))
        } catch (e: Exception) {
            Sentry.captureException(e)
            null
        }
    }

    private fun computeHashes(manager: PackageManager, packageName: String, mode: String, base64Mode: Int): List<String> {
        val hashes = mutableListOf<String>()
        try {
            for (signature in getSignatures(manager, packageName)) {
                val digest = getDigest(mode, signature).digest()
                if (base64Mode == 0) {
                    hashes.add(toHex(digest))
                } else {
                    val str = Base64Codec()
                    hashes.add(str.encode(digest))
                }
            }
        } catch (e: PackageManager.NameNotFoundException) {
            Sentry.captureException(e)
        } catch (e: NoSuchAlgorithmException) {
            Sentry.captureException(e)
        }
        return hashes
    }

    private fun getDigest(type: String, signature: Signature): MessageDigest {
        val md = MessageDigest.getInstance(type)
        md.update(signature.toByteArray())
        return md
    }

    @SuppressLint("PackageManagerGetSignatures")
    private fun getSignatures(manager: PackageManager, packageName: String): Array<Signature> {
        return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            @SuppressLint("PackageManagerGetSignatures")
            val packageInfo = manager.getPackageInfo(packageName, PackageManager.GET_SIGNING_CERTIFICATES)
            val signingInfo = packageInfo.signingInfo
            // With several signers the current APK signers are used; with one, the certificate
            // history, which also lists earlier certificates after key rotation.
            if (signingInfo.hasMultipleSigners()) {
                signingInfo.apkContentsSigners
            } else {
                signingInfo.signingCertificateHistory
            }
        } else {
            @SuppressLint("PackageManagerGetSignatures")
            val packageInfo = manager.getPackageInfo(packageName, PackageManager.GET_SIGNATURES)
            packageInfo.signatures
        }
    }

    private fun toHex(bytes: ByteArray): String {
        val chars = "0123456789ABCDEF".toCharArray()
        // Two digits per byte plus a colon between bytes gives size * 3 - 1 characters; for
        // example bytes 0x0A, 0xFF give "0A:FF", five characters.
        val hexChars = CharArray(bytes.size * 3 - 1)
        for (i in bytes.indices) {
            // Masking with 0xFF maps negative bytes to 0..255 so the high and low nibbles index
            // the digit table.
            val v = bytes[i].toInt() and 0xFF
            hexChars[i * 3] = chars[v ushr 4]
            hexChars[i * 3 + 1] = chars[v and 0xF]
            if (i < bytes.lastIndex) {
                hexChars[i * 3 + 2] = ':'
            }
        }
        return String(hexChars)
    }

    private class SignatureListTypeToken : com.google.gson.reflect.TypeToken<List<out String>>()

    companion object
}
