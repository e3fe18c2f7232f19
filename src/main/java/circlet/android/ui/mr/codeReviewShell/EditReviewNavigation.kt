/*
 * Opens the edit screen for menu.id through the activity's navigation controller; when no
 * controller is found, the safe call turns the click into a no-op.
 */
package circlet.android.ui.mr.codeReviewShell

import androidx.fragment.app.FragmentActivity
import circlet.android.runtime.utils.findNavControllerForActivity
import circlet.android.runtime.utils.navigateSafe
import com.jetbrains.space.GotoanyDirections

internal class EditReviewNavigation(
        private val activity: FragmentActivity,
        private val menu: CodeReviewUtils.CodeReviewMenu
) : () -> Unit {
    override fun invoke() {
        val ctrlr = activity.findNavControllerForActivity()
        ctrlr?.navigateSafe(GotoanyDirections.mergeRequestEdit(menu.id))
    }
}
