package circlet.android.ui.chat

/**
 * Stub long-click handler that does nothing and always returns false.
 */
object NoOpMessageLongClickListener : () -> Boolean {
    override fun invoke(): Boolean = false
}
