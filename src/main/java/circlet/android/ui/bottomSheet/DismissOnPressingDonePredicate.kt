/*
 * Selects entries whose text field or titled edit field should close the sheet when its done
 * action is pressed.
 */
package circlet.android.ui.bottomSheet

import circlet.android.ui.chat.utils.MenuItem

object DismissOnPressingDonePredicate : (BottomSheetView.Meta) -> Boolean {
    override fun invoke(meta: BottomSheetView.Meta) = meta.item is MenuItem.EditTextItem && meta.item.dismissOnPressingDone
            || meta.item is MenuItem.EditFieldWithTitles && meta.item.dismissOnPressingDone
}
