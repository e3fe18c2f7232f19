/*
 * Calls the callback with false; the menu uses it to unsubscribe.
 */
package circlet.android.ui.mr.codeReviewShell

internal class FalseAction(private val callback: (Boolean) -> Unit) : () -> Unit {
    override fun invoke() {
        callback(false)
    }
}
