/*
 * Unfurl click callback that ignores the string it receives.
 */
package circlet.android.ui.internal

internal object GenerateMessageUnfurlClickNoOp : (String) -> Unit {
    override fun invoke(it: String) {}
}
