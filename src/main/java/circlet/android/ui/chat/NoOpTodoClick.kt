package circlet.android.ui.chat

/**
 * No-op handler, so this click has no effect.
 */
object NoOpTodoClick : () -> Unit {
    override fun invoke() {}
}
