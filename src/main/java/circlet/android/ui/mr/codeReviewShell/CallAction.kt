/*
 * Runs the wrapped callback on each invocation; the menu uses it for unpinning.
 */
package circlet.android.ui.mr.codeReviewShell

internal class CallAction(private val action: () -> Unit) : () -> Unit {
    override fun invoke() {
        action()
    }
}
