/*
 * Opens a bottom sheet for creating a saved-message tag when clicked. It inflates the new-tag
 * layout and passes the binding to the menu's tag sheet items, shown at content height.
 */
package circlet.android.ui.bookmarks

import android.view.LayoutInflater
import android.view.View

import circlet.android.ui.bottomSheet.BottomSheetView
import circlet.android.ui.bottomSheet.showBottomSheetWithFunction
import circlet.client.api.savedMessages.SavedMessages

import com.jetbrains.space.databinding.BottomsheetNewSavedMessageTagBinding

class NewTagClickListener(private val menu: BookmarkMessageMenu) : View.OnClickListener {

    override fun onClick(v: View) {
        val ctx = menu.context

        val dialogInflater = LayoutInflater.from(ctx)
        val binding = BottomsheetNewSavedMessageTagBinding.inflate(dialogInflater)
        // Prefixes each palette entry with # to form a color string for the picker.
        binding.colorPicker.setColors(null, ArrayList(SavedMessages.colors.map { "#$it" }))

        showBottomSheetWithFunction(ctx, menu.TagSheetItems(menu, binding), BottomSheetView.Mode.WRAP_CONTENT)
    }
}
