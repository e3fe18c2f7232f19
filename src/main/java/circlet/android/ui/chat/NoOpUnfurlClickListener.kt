package circlet.android.ui.chat

/**
 * Stub unfurl click handler that takes a string and ignores it.
 */
object NoOpUnfurlClickListener : (String) -> Unit {
    override fun invoke(it: String): Unit {}
}
