/*
 * Asks for confirmation before closing or reopening a review, and picks both the message and the
 * accepted action from canCloseReview.
 */
package circlet.android.ui.mr.codeReviewShell

import androidx.fragment.app.FragmentActivity
import circlet.android.runtime.utils.showConfirmationDialog
import com.jetbrains.space.R

internal class ReviewDialogAction(
        private val activity: FragmentActivity,
        private val menu: CodeReviewUtils.CodeReviewMenu,
        private val title: String,
        private val onAccept: (Boolean) -> Unit,
        private val onDecline: (Boolean) -> Unit
) : () -> Unit {
    override fun invoke() {
        // The lowercased title fills the description, so a title Close is inserted as close.
        val message = when {
            menu.canCloseReview -> activity.getString(R.string.merge_request_close_r_desc, title.lowercase())
            else -> activity.getString(R.string.merge_request_reopen_r_desc, title.lowercase())
        }

        activity.showConfirmationDialog(
                title = title,
                message = message,
                onAcceptClicked = when {
                    menu.canCloseReview -> {
                        CloseReviewAction(onAccept, menu)
                    }
                    else -> {
                        ReopenReviewAction(onDecline, menu)
                    }
                }
        )
    }
}
