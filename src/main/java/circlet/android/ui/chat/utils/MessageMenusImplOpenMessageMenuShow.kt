/*
 * Shows the given menu items as a bottom sheet dialog created from impl's activity.
 */
package circlet.android.ui.chat.utils

import circlet.android.runtime.utils.createBottomSheetDialog

internal class MessageMenusImplOpenMessageMenuShow(
    private val impl: MessageMenusImpl,
    private val items: List<MenuItem>
){
    fun show()
        = impl.activity.createBottomSheetDialog(items)
}
