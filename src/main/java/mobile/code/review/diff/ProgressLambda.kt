/*
 * Derives the progress fraction from the focused index and the total change count. For example,
 * index 5 of 20 gives 0.25.
 */
package mobile.code.review.diff

import runtime.reactive.XTrackableLifetimed

internal class ProgressLambda(private val vm: InlineCodeDiffItemsVM<Any?>) : Function1<XTrackableLifetimed, Double?> {
    override fun invoke(trackable: XTrackableLifetimed): Double? {
        val totalItems = trackable.read(vm.totalChangesCount)
        val focusedPosition = trackable.read(vm.focusedIndex)

        return when {
            totalItems != null && focusedPosition != null && totalItems > 0 -> {
                focusedPosition.toDouble() / totalItems
            }

            // A known total with no focused index, or a total of zero, shows zero progress.
            totalItems != null -> {
                0.0
            }

            else -> null
        }
    }
}
