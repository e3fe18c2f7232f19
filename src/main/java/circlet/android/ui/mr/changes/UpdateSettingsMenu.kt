/*
 * Builds and shows the review screen's settings bottom sheet each time it is invoked, because the
 * class acts as a no-argument function. Items are collected in display order: expand and collapse
 * buttons for files, line-number and wrap toggles, expand and collapse buttons for discussions,
 * and then a font override toggle followed by its size selector view. Every choice is sent back to
 * the fragment through dispatchAction, and ReportSettingsOpen is dispatched just before the sheet
 * is shown.
 */
package circlet.android.ui.mr.changes

import androidx.core.content.ContextCompat
import circlet.android.app.AppSettings
import circlet.android.ui.bottomSheet.BottomSheetView
import circlet.android.ui.bottomSheet.showItemsBottomSheetForFragment
import circlet.android.ui.chat.utils.ActionThread
import circlet.android.ui.chat.utils.MenuItem
import circlet.android.ui.codeblock.CodeViewUtils
import com.jetbrains.space.R

class UpdateSettingsMenu(private val fragment: MergeRequestChangesFragment) : () -> Unit {

    override fun invoke() {
        val items = mutableListOf<MenuItem>()
        // If the fragment has no context, the method returns without showing anything, because
        // every icon lookup below needs a context.
        val ctx = fragment.context ?: return

        items += MenuItem.Button(
            icon = ContextCompat.getDrawable(ctx, R.drawable.ic_expand_all_files)!!,
            title = fragment.getString(R.string.code_review_expand_all_files),
            clickListener = ActionThread.UI to ExpandAllFilesAction(fragment)
        )

        items += MenuItem.Button(
            icon = ContextCompat.getDrawable(ctx, R.drawable.ic_collapse_all_files)!!,
            title = fragment.getString(R.string.code_review_collapse_all_files),
            clickListener = ActionThread.UI to CollapseAllFilesAction(fragment)
        )

        items += MenuItem.Divider(false)

        // Checked states are read from AppSettings on each invocation and are not kept in this
        // class.
        items += MenuItem.Toggle(
            icon = ContextCompat.getDrawable(ctx, 2131166382)!!,
            title = fragment.getString(R.string.code_review_line_numbers),
            isChecked = AppSettings.isShowLines(),
            toggleListener = LineNumbersToggleAction(fragment)
        )

        items += MenuItem.Toggle(
            icon = ContextCompat.getDrawable(ctx, 2131166480)!!,
            title = fragment.getString(R.string.code_block_wrap_lines),
            isChecked = AppSettings.isWrapLines(),
            toggleListener = WrapLinesToggleAction(fragment)
        )

        items += MenuItem.Button(
            icon = ContextCompat.getDrawable(ctx, R.drawable.ic_expand_all_files)!!,
            title = fragment.getString(R.string.code_review_expand_all_discussions),
            clickListener = ActionThread.UI to ExpandAllDiscussionsAction(fragment)
        )


        items += MenuItem.Button(
            icon = ContextCompat.getDrawable(ctx, R.drawable.ic_collapse_all_files)!!,
            title = fragment.getString(R.string.code_review_collapse_all_discussions),
            clickListener = ActionThread.UI to CollapseAllDiscussionsAction(fragment)
        )


        items += MenuItem.Divider(false)

        // The slider callback keeps the current override flag from AppSettings and changes only
        // the size, and toInt truncates the float, so 13.7 becomes 13.
        val binding = CodeViewUtils.inflateFontSizeSelector(ctx) { newSize ->
            fragment.dispatchAction(
                MergeRequestChangesContract.Action.OverrideFont(
                    enabled = AppSettings.isOverrideFont(),
                    size = newSize.toInt()
                )
            )
        }
        // Flipping the toggle dispatches the new flag with the slider's current size and then lets
        // bindFontSizeSelector update the selector for that state.
        items += MenuItem.Toggle(
            icon = ContextCompat.getDrawable(ctx, R.drawable.ic_f_as_font)!!,
            title = fragment.getString(R.string.code_review_font_size_override),
            isChecked = AppSettings.isOverrideFont(),
            toggleListener = {
                fragment.dispatchAction(
                    MergeRequestChangesContract.Action.OverrideFont(
                        enabled = it,
                        size = binding.slider.value.toInt()
                    )
                )

                CodeViewUtils.run { binding.bindFontSizeSelector(it) }
                //reset to default slider mark
                if (!it) {
                    // This runs after the dispatch above, so turning the override off sends the
                    // slider's earlier size, for example 16, rather than the reset value.
                    binding.slider.value = 13.toFloat()

                }
            }
        )
        // The selector built above is added as a custom row with the id fontSize, so it appears
        // directly below the override toggle.
        items += MenuItem.Custom(
            view = binding.root,
            id = "fontSize"
        )

        // This is dispatched before the sheet is shown, on every invocation that gets past the
        // context check.
        fragment.dispatchAction(MergeRequestChangesContract.Action.ReportSettingsOpen)
        fragment.showItemsBottomSheetForFragment(items, BottomSheetView.Mode.WRAP_CONTENT)
    }

}
