package circlet.android.ui.chat

/**
 * Stub poll update click handler with no arguments and no effect.
 */
object NoOpPollUpdateClick : () -> Unit {
    override fun invoke() {}
}
