package app.usecase

import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.net.Uri
import java.lang.ref.WeakReference
import kotlin.system.exitProcess

/**
 * Opens links outside the app (browser, store, other apps) and restarts the app.
 */
class UrlRouter {

    /**
     * Opens a link with a scheme in the app that handles it. False when there is nothing to open
     * or no app takes it, so the caller handles the link itself.
     */
    fun route(url: String?, context: WeakReference<Context>): Boolean {
        val ctx = context.get() ?: return false
        val uri = url?.trim()?.let { Uri.parse(it) } ?: return false
        if (uri.scheme.isNullOrEmpty()) return false
        return startView(ctx, uri)
    }

    fun openMarket(context: WeakReference<Context>, packageName: String) {
        val ctx = context.get() ?: return
        if (!startView(ctx, Uri.parse("market://details?id=$packageName"))) {
            startView(ctx, Uri.parse("https://play.google.com/store/apps/details?id=$packageName"))
        }
    }

    fun openUrl(context: WeakReference<Context>) {
        val ctx = context.get() ?: return
        openMarket(context, ctx.packageName)
    }

    // The store's subscription page for this app, for one product when sku is given.
    fun buildStoreIntent(packageName: String, sku: String?): Intent {
        val uri = Uri.parse("https://play.google.com/store/account/subscriptions").buildUpon()
            .apply { if (sku != null) appendQueryParameter("sku", sku) }
            .appendQueryParameter("package", packageName)
            .build()
        return Intent(Intent.ACTION_VIEW, uri).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
    }

    fun restartApp(context: WeakReference<Context>, packageName: String) {
        val ctx = context.get() ?: return
        val intent = ctx.packageManager.getLaunchIntentForPackage(packageName) ?: return
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK)
        ctx.startActivity(intent)
        exitProcess(0)
    }

    private fun startView(context: Context, uri: Uri): Boolean = try {
        context.startActivity(Intent(Intent.ACTION_VIEW, uri).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK))
        true
    } catch (e: ActivityNotFoundException) {
        false
    }
}
