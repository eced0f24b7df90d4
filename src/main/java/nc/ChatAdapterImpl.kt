package nc

import android.content.Context
import android.content.Intent
import android.net.Uri

/**
 * Keeps the given attachment paths; scrollTo opens the one at that position in the device's
 * image viewer.
 */
class ChatAdapterImpl(private val context: Context) : ChatAdapter {

    private val items = mutableListOf<String>()

    override fun addItems(items: List<String>) {
        this.items.clear()
        this.items.addAll(items)
    }

    override fun scrollTo(position: Int) {
        val path = items.getOrNull(position) ?: return
        try {
            val intent = Intent(Intent.ACTION_VIEW)
                .setDataAndType(Uri.parse(path), "image/*")
                .addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
            context.startActivity(intent)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }
}
