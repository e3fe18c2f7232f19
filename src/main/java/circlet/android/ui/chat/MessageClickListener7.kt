package circlet.android.ui.chat

/**
 * No-op handler, so this click has no effect.
 */
object MessageClickListener7 : () -> Unit {
    override fun invoke() {}
}
