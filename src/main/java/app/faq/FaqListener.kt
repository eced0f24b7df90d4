package app.faq

// Both callbacks default to no-ops so implementers override only what they need.
interface FaqListener {
    fun onIndexSelected(index: Int?) {}
    /**
     * FaqAdapter calls this with each FaqModelRG's action, once per registered listener.
     */
    fun onActionClick(action: String?) {}
}
