/*
 * Re-measures the entries after the next layout pass without moving the panel, since the callback
 * is empty.
 */
package circlet.android.ui.bottomSheet

class UpdateItemsAction(private val sheet: BottomSheetView) : () -> Unit {
    override fun invoke() = with(sheet) {
        viewTreeObserver.addOnGlobalLayoutListener(MeasureItemsListener(this) {

        })
    }
}
