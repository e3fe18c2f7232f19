/*
 * Callback that accepts a list of any elements and ignores it.
 */
package circlet.android.ui.internal

internal object GenerateMessageListNoOp : (List<Any?>) -> Unit {
    override fun invoke(it: List<Any?>) {}
}
