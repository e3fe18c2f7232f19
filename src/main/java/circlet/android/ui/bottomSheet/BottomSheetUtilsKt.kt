package circlet.android.ui.bottomSheet

import android.content.Context
import android.view.ViewGroup
import android.view.ViewGroup.LayoutParams.MATCH_PARENT
import android.widget.FrameLayout
import androidx.fragment.app.Fragment
import libraries.collections.insertAt
import circlet.android.runtime.utils.setBackgroundTint
import circlet.android.ui.chat.utils.MenuItem
import com.jetbrains.space.R

fun Fragment.showBottomSheetForFragment(
    listProvider: (BottomSheetDialog) -> List<MenuItem>,
    mode: BottomSheetView.Mode
): BottomSheetDialog = showBottomSheet(
    this.requireContext(),
    listProvider,
    mode
)

fun Fragment.showItemsBottomSheetForFragment(
    items: List<MenuItem>,
    mode: BottomSheetView.Mode
): BottomSheetDialog = showItemsBottomSheet(
    this.requireContext(),
    items,
    mode
)

fun showItemsBottomSheet(
    context: Context,
    items: List<MenuItem>,
    mode: BottomSheetView.Mode = BottomSheetView.Mode.WRAP_CONTENT,
    backgroundColorRes: Int? = null,
    backgroundDrawableRes: Int? = null
): BottomSheetDialog = showBottomSheet(
    context,
    { items },
    mode,
    backgroundColorRes,
    backgroundDrawableRes
)

/**
 * [showItemsBottomSheet] in its default mode. The developer menus call it without a context of their own,
 * so a null context fails here, where the sheet needs one.
 */
fun showItemsBottomSheetDefaultMode(
    context: Context?,
    items: List<MenuItem>
): BottomSheetDialog = showItemsBottomSheet(context!!, items)

@Suppress("LongMethod")
fun showBottomSheet(
    context: Context,
    listProvider: (BottomSheetDialog) -> List<MenuItem>,
    mode: BottomSheetView.Mode,
    backgroundColorRes: Int? = null,
    backgroundDrawableRes: Int? = null
): BottomSheetDialog {
    val dialog = BottomSheetDialog(context)
    val view = BottomSheetView(context, dialog) { dialog.dismiss() }
    val adapter = BottomSheetAdapter(view, dialog, view.menuView, context)
    view.setFocusableInTouchMode(true)
    view.mode = mode

    val list = listProvider(dialog)
    // A last section of a single item gets a divider inserted before its preceding item
    val size = list.takeLastWhile(NotDividerPredicate).size
    val finalList = if (size == 1 && list.size > 1) {
        // For [A, Divider, B] this inserts at index 1, before the existing divider; a list of
        // one item is shown as it is.
        insertAt(list.size - 2, MenuItem.Divider(false), list)
    } else {
        list
    }

    // An explicit colour resource is applied as a drawable; otherwise any selectable item switches
    // to the flat action background.
    if (backgroundColorRes != null) {
        view.menuView.setContainerBgDrawable(backgroundColorRes)
    } else {
        val hasSelected = finalList.any { it.selectable }

        if (hasSelected) {
            view.menuView.setContainerBgColor(R.color.sheetActionBackground)
        } else {
            view.menuView.setContainerBgDrawable(R.drawable.bottom_sheet_background_drawable)
        }
    }

    if (backgroundDrawableRes != null) view.bottomShade.setBackgroundTint(backgroundDrawableRes)

    // Adapter actions dismiss the same dialog the view controls.
    adapter.dismiss = { dialog.dismiss() }
    view.adapter = adapter
    view.setItems(finalList)
    dialog.view = view
    // Both the decor view and window are forced full size so the sheet can position itself within
    // the whole screen.
    dialog.window!!.decorView.layoutParams = ViewGroup.LayoutParams(MATCH_PARENT, MATCH_PARENT)
    dialog.window!!.setLayout(MATCH_PARENT, MATCH_PARENT)
    dialog.setContentView(view, FrameLayout.LayoutParams(MATCH_PARENT, MATCH_PARENT))
    // Setup runs on show, after the view is attached and measured.
    dialog.setOnShowListener(BottomSheetShowListener(view))
    dialog.show()
    return dialog
}

/** [showBottomSheet] for callers that build the items from the dialog. */
fun showBottomSheetWithFunction(
    context: Context,
    items: (BottomSheetDialog) -> List<MenuItem>,
    mode: BottomSheetView.Mode
): BottomSheetDialog = showBottomSheet(context, items, mode)
