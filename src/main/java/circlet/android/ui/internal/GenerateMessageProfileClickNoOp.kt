/*
 * Profile click callback that ignores the string it receives.
 */
package circlet.android.ui.internal

internal object GenerateMessageProfileClickNoOp : (String) -> Unit {
    override fun invoke(it: String) {}
}
