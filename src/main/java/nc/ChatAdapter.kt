package nc

/**
 * Shows the chat's attachments (images) full screen.
 */
interface ChatAdapter {
    fun addItems(items: List<String>)
    fun scrollTo(position: Int)
}
