/*
 * Selects entries whose text field or titled edit field should take focus when the sheet is shown.
 */
package circlet.android.ui.bottomSheet

import circlet.android.ui.chat.utils.MenuItem

object RequestFocusPredicate : (BottomSheetView.Meta) -> Boolean {
    override fun invoke(meta: BottomSheetView.Meta) = meta.item is MenuItem.EditTextItem && meta.item.requestFocus ||
            meta.item is MenuItem.EditFieldWithTitles && meta.item.requestFocus
}
