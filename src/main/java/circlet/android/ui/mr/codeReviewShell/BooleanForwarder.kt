/*
 * Passes each Boolean it receives straight to the wrapped callback.
 */
package circlet.android.ui.mr.codeReviewShell

internal class BooleanForwarder(private val callback: (Boolean) -> Unit) : (Boolean) -> Unit {
    override fun invoke(value: Boolean) {
        callback(value)
    }
}
