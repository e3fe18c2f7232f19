package circlet.android.ui.mr.codeReviewShell

import android.widget.Toast
import androidx.core.content.ContextCompat
import androidx.fragment.app.FragmentActivity
import circlet.android.runtime.utils.DialogButton
import circlet.android.runtime.utils.copyToClipboard
import circlet.android.runtime.utils.createBottomSheetDialog
import circlet.android.runtime.utils.findNavControllerForActivity
import circlet.android.runtime.utils.navigateSafe
import circlet.android.runtime.utils.openUrl
import circlet.android.runtime.utils.shareText
import circlet.android.runtime.utils.showAlertDialog
import circlet.android.runtime.utils.showConfirmationDialog
import circlet.android.ui.chat.utils.ActionThread.UI
import circlet.android.ui.chat.utils.MenuItem
import circlet.android.ui.projects.dashboard.ProjectDashboardContract
import circlet.client.api.PR_ProjectComplete
import circlet.client.api.TD_MemberProfile
import circlet.code.api.CodeReviewRecord
import circlet.common.permissions.CreateCodeReview
import circlet.common.permissions.EditCodeReview
import circlet.platform.client.resolveOrThrow
import circlet.workspaces.Workspace
import com.jetbrains.space.GotoanyDirections
import com.jetbrains.space.R

/**
 * Builds bottom-sheet menus for code reviews and decides edit rights; holds no state.
 */
object CodeReviewUtils {

    /**
     * Shows the review widget menu: header, copy/share/open, a to-do toggle, then edit, close and
     * reopen only where the review allows them.
     */
    @JvmStatic
    fun showMenuForReviewWidget(
        activity: FragmentActivity,
        review: ProjectDashboardContract.CodeReviewInfo,
        onAddTodo: () -> Unit,
        onRemoveTodo: () -> Unit,
        onClose: () -> Unit,
        onReopen: () -> Unit
    ) {
        // Read once so every label and toast below picks the merge-request wording or the plain
        // review wording consistently.
        val isMergeRequest = review.isMergeRequest

        val items = mutableListOf<MenuItem>(
            MenuItem.Header(title = review.title.currentValue, subtitle = review.key),
            MenuItem.Divider(false),
            MenuItem.Button(
                icon = ContextCompat.getDrawable(activity, R.drawable.ic_content_copy),
                title = activity.getString(R.string.code_review_copy_id), clickListener = UI to {
                activity.copyToClipboard(activity.getString(R.string.code_review_review_id), review.key, true)
            }),
            MenuItem.Button(
                icon = ContextCompat.getDrawable(activity, R.drawable.ic_share_variant),
                title = activity.getString(R.string.code_review_share_link), clickListener = UI to {
                shareText(activity, review.url)
            }),
            MenuItem.Button(
                icon = ContextCompat.getDrawable(activity, R.drawable.ic_open_in_browser),
                title = activity.getString(R.string.open_in_browser), clickListener = UI to {
                activity.openUrl(review.url, false)
            })
        )
        // A non-null to-do status means the review is already on the to-do list, so only the
        // remove entry is offered; otherwise only the add entry.
        if (review.todoStatus != null) {
            val todoIcon = ContextCompat.getDrawable(activity, R.drawable.ic_todo_remove)!!

            items += MenuItem.Button(
                icon = todoIcon,
                title = activity.getString(R.string.edit_issue_remove_from_todo),
                clickListener = UI to {
                    // The callback runs before the toast, so the success message shows without
                    // waiting for any result from it.
                    onRemoveTodo()
                    val messageRes =
                        if (isMergeRequest) R.string.mr_remove_from_todo_success else R.string.issue_review_remove_from_todo
                    Toast.makeText(activity, messageRes, Toast.LENGTH_SHORT).show()
                })
        } else {
            val todoIcon = ContextCompat.getDrawable(activity, R.drawable.ic_todo_add)!!

            items += MenuItem.Button(
                icon = todoIcon,
                title = activity.getString(R.string.edit_issue_add_todo),
                clickListener = UI to {
                    onAddTodo()
                    val messageRes =
                        if (isMergeRequest) R.string.mr_add_to_todo_success else R.string.issue_review_add_to_todo
                    Toast.makeText(activity, messageRes, Toast.LENGTH_SHORT).show()
                })
        }

        val isReopenAvailable = review.canReopen
        val isCloseAvailable = review.canClose
        val isEditAvailable = review.canEdit
        // The divider is added only when at least one of the following actions will follow, so the
        // sheet never ends in a bare divider.
        if (isEditAvailable || isCloseAvailable || isReopenAvailable) {
            items += MenuItem.Divider(false)
        }

        if (isEditAvailable) {
            items += MenuItem.Button(
                icon = ContextCompat.getDrawable(activity, R.drawable.ic_edit)!!,
                title = activity.getString(if (isMergeRequest) R.string.merge_request_item_edit else R.string.code_review_edit_title),
                clickListener = UI to {
                    // If no nav controller is found for the activity, the tap does nothing.
                    activity.findNavControllerForActivity()
                        ?.navigateSafe(GotoanyDirections.mergeRequestEdit(review.id))
                }
            )
        }

        // Closing asks first; "No" just dismisses, and onClose runs only on the positive button.
        if (isCloseAvailable) {
            val title =
                if (isMergeRequest) R.string.merge_request_item_close else R.string.issue_close
            val icon = ContextCompat.getDrawable(activity, R.drawable.ic_fork_close)!!
            items +=
                MenuItem.Button(icon = icon,
                    title = activity.getString(title),
                    titleColorRes = R.color.tertiary_red,
                    iconColorRes = R.color.tertiary_red,
                    clickListener = UI to {
                        val description = activity.getString(R.string.code_review_close_confirm_message, review.key)
                        activity.showAlertDialog(
                            title = activity.getString(title),
                            message = description,
                            positiveButton = DialogButton(
                                text = activity.getString(R.string.close_confirm),
                                onClick = onClose
                            ),
                            negativeButton = DialogButton(
                                text = activity.getString(R.string.no),
                                onClick = {}
                            )
                        )
                    })
        }

        // Reopen reuses the close icon but is tinted green, and also goes through a confirmation
        // dialog.
        if (isReopenAvailable) {
            val title =
                if (isMergeRequest) R.string.merge_request_item_reopen else R.string.issue_review_reopen
            val icon = ContextCompat.getDrawable(activity, R.drawable.ic_fork_close)!!
            items +=
                MenuItem.Button(icon = icon,
                    title = activity.getString(title),
                    titleColorRes = R.color.fresh_green,
                    iconColorRes = R.color.fresh_green,
                    clickListener = UI to {
                        val description = activity.getString(R.string.code_review_reopen_confirm_message, review.key)
                        activity.showConfirmationDialog(
                            title = activity.getString(title),
                            message = description,
                            onAcceptClicked = { onReopen() }
                        )
                    })
        }

        // Items appear in the order added: header, divider, copy, share, open, to-do, then the
        // optional edit group.
        activity.createBottomSheetDialog(items)
    }


    /**
     * Display data for a review header row.
     */
    data class CodeReviewHeader(
        val title: String,
        val id: String,
        val projectName: String,
        val status: ProjectDashboardContract.CodeReviewListState,
        val isMergeRequest: Boolean
    )

    /**
     * Snapshot of a review's state and permissions used by the action classes below; shareLink and
     * sourceBranchName may be null.
     */
    data class CodeReviewMenu(
        val id: String,
        val isMergeRequest: Boolean,
        val codeReviewId: String,
        val codeReviewTitle: String,
        val sourceBranchName: String?,
        val isFavorite: Boolean,
        val hasTodo: Boolean,
        val subscribed: Boolean,
        val notificationsEnabled: Boolean,
        val canEditReview: Boolean,
        val canCloseReview: Boolean,
        val canReopenReview: Boolean,
        val shareLink: String?
    )

    /**
     * Check if current user have enough permissions to edit code review. If the user is an author of code review
     * then only [CreateCodeReview] permissions is required. Otherwise [EditCodeReview] is required
     */
    @JvmStatic
    fun canEditCodeReview(
        review: CodeReviewRecord,
        projectComplete: PR_ProjectComplete,
        workspace: Workspace,
        meId: String
    ) : Boolean {
        /**
         * resolveOrThrow throws rather than returning null when the author reference cannot be
         * resolved; a null author reference yields null and falls through to EditCodeReview.
         */
        val author: TD_MemberProfile? = review.author?.resolveOrThrow()
        /**
         * The author needs only CreateCodeReview; anyone else needs EditCodeReview.
         */
        val rightForReviewEdit = if (author?.id == meId) {
            CreateCodeReview
        }
        else {
            EditCodeReview
        }

        return workspace.permissions.hasProjectRight(projectComplete, rightForReviewEdit)
    }
}
