/*
 * Stub handler that takes a list argument and does nothing.
 */
package circlet.android.ui.chat

object NoOpAddSavedMessageTag : (List<*>) -> Unit {
    override fun invoke(it: List<*>): Unit {}
}
