package circlet.android.ui.chat

/**
 * Stub message click handler with no arguments and no effect.
 */
object NoOpMessageClickListener : () -> Unit {
    override fun invoke() {}
}
