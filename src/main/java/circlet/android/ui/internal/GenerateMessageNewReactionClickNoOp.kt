/*
 * Parameterless new-reaction click callback that has no effect at all.
 */
package circlet.android.ui.internal

internal object GenerateMessageNewReactionClickNoOp : () -> Unit {
    override fun invoke() {}
}
