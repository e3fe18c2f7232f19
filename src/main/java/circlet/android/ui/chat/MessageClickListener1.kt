package circlet.android.ui.chat

/**
 * No-op click handler, so clicking does nothing here.
 */
object MessageClickListener1 : () -> Unit {
    override fun invoke() {}
}
