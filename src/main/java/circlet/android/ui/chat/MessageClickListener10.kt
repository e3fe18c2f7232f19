package circlet.android.ui.chat

/**
 * Ignores the given string, so this callback has no effect.
 */
object MessageClickListener10 : (String) -> Unit {
    override fun invoke(it: String): Unit {}
}
