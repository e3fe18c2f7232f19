/*
 * Posted by SubItemsView.setCount, this sizes the progress bar to count/total of the background's
 * measured width.
 */
package circlet.android.ui.issue

internal class SetCountAction(
    private val view: SubItemsView,
    private val count: Int,
    private val total: Int,
) : () -> Unit {

    override fun invoke() {
        val binding = view.binding
        val width = binding.progressBackground.getMeasuredWidth()
        // For example, 3 of 4 over 200 px gives 150 px; total 0 yields Int.MAX_VALUE or 0 after
        // toInt.
        val progessWidth = (count.toFloat() / total * width).toInt()
        binding.progressBar.getLayoutParams().width = progessWidth
        binding.progressBar.requestLayout()
    }
}
