package circlet.android.runtime.utils

import android.content.Context
import circlet.android.ui.bottomSheet.BottomSheetDialog
import circlet.android.ui.bottomSheet.showItemsBottomSheet
import circlet.android.ui.chat.utils.MenuItem

/** Shows [items] as a bottom sheet of menu rows. */
fun showItemsDialog(context: Context, items: List<MenuItem>): BottomSheetDialog = showItemsBottomSheet(context, items)

fun Context.showBottomSheetDialog(items: List<MenuItem>): BottomSheetDialog = showItemsBottomSheet(this, items)
