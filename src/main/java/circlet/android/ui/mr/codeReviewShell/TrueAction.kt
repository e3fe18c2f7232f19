/*
 * Calls the callback with true; the menu uses it to subscribe.
 */
package circlet.android.ui.mr.codeReviewShell

internal class TrueAction(private val callback: (Boolean) -> Unit) : () -> Unit {
    override fun invoke() {
        callback(true)
    }
}
