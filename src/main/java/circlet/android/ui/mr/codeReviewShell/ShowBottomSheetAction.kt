/*
 * Opens the prepared bottom sheet on each options-item click, ignoring which item was clicked, so
 * the same list shows every time.
 */
package circlet.android.ui.mr.codeReviewShell

import androidx.fragment.app.FragmentActivity
import circlet.android.runtime.utils.createBottomSheetDialog
import circlet.android.ui.chat.utils.MenuItem

internal class ShowBottomSheetAction(
        private val activity: FragmentActivity,
        private val items: List<MenuItem>
) : (android.view.MenuItem) -> Unit {

    override operator fun invoke(item: android.view.MenuItem) {
        activity.createBottomSheetDialog(items)
    }
}
