/*
 * Turns a plain completion callback into a menu action by calling it unchanged.
 */
package circlet.android.ui.chat.utils

class DraftTagDoneAction(val onDone: () -> Unit) : () -> Unit {
    override fun invoke() {
        onDone()
    }
}
