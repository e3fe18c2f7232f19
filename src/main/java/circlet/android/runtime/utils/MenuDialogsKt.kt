package circlet.android.runtime.utils

import android.content.Context
import circlet.android.ui.bottomSheet.BottomSheetDialog
import circlet.android.ui.bottomSheet.showItemsBottomSheet
import circlet.android.ui.chat.utils.MenuItem

/** Shows [items] as a bottom sheet of menu rows. */
fun showItemsDialog(context: Context, items: List<MenuItem>): BottomSheetDialog = showItemsBottomSheet(context, items)

fun Context.showBottomSheetDialog(items: List<MenuItem>): BottomSheetDialog = showItemsBottomSheet(this, items)

/**
 * Shows a menu view model's [items] as a bottom sheet of menu rows, as ContactMenuContract's
 * MenuDialog(elements) is shown; without items there is no sheet.
 */
fun Context.showMenuDialog(items: List<MenuItem>?): BottomSheetDialog? = items?.let { showItemsBottomSheet(this, it) }
