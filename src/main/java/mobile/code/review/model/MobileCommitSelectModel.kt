/*
 * Pairs a commit with its selection flag and a selection callback.
 */
package mobile.code.review.model

data class MobileCommitSelectModel(
    val commit : MobileCommitModel, val isSelected : Boolean, val onSelect : () -> Unit
)
