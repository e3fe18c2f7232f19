package circlet.android.ui.chat

/**
 * Stub profile click handler that takes a string and ignores it.
 */
object NoOpProfileClick : (String) -> Unit {
    override fun invoke(it: String): Unit {}
}
