/*
 * Builds the bottom-sheet menus for code reviews and merge requests, and decides whether the
 * current member may edit one. showMenuForReviewWidget builds a MenuItem list from a dashboard
 * CodeReviewInfo with inline click lambdas and shows it at once. initCodeReviewMenu builds one
 * from a CodeReviewMenu snapshot with the small action classes in this package and binds it to the
 * options item for later display. Both add a header, copy and share entries and a to-do entry,
 * then a divider and edit, close or reopen entries only when the matching flag allows.
 * canEditCodeReview picks the project right to test by whether the review's author is the current
 * member.
 */
package circlet.android.ui.mr.codeReviewShell

import android.view.Menu
import android.widget.Toast
import androidx.core.content.ContextCompat
import androidx.fragment.app.FragmentActivity
import circlet.android.runtime.utils.DialogButton
import circlet.android.runtime.utils.copyToClipboard
import circlet.android.runtime.utils.createBottomSheetDialog
import circlet.android.runtime.utils.findNavControllerForActivity
import circlet.android.runtime.utils.navigateSafe
import circlet.android.runtime.utils.onClick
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

object CodeReviewUtils {

    /**
     * Shows the menu immediately instead of binding it to an options item; every callback fires
     * only when its entry is selected, and close asks first through an alert while reopen asks
     * through a confirmation dialog.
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
        // Read once into a local, so every click lambda below uses the flag as it was when the
        // menu was built.
        val isMergeRequest = review.isMergeRequest

        // The header and the three entries that are always present; each listener is paired with
        // ActionThread.UI through to, and the copy entry copies the review key under the review-id
        // label.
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
        // A non-null to-do status means the review is already on the list, so only the remove
        // entry is offered; null offers add instead.
        if (review.todoStatus != null) {
            val todoIcon = ContextCompat.getDrawable(activity, R.drawable.ic_todo_remove)!!

            items += MenuItem.Button(
                icon = todoIcon,
                title = activity.getString(R.string.edit_issue_remove_from_todo),
                clickListener = UI to {
                    // The callback runs first and the toast follows as soon as it returns,
                    // whatever the handler did; the wording depends on isMergeRequest.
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
        // Emitted only when at least one of the three entries below will be added.
        if (isEditAvailable || isCloseAvailable || isReopenAvailable) {
            items += MenuItem.Divider(false)
        }

        if (isEditAvailable) {
            items += MenuItem.Button(
                icon = ContextCompat.getDrawable(activity, R.drawable.ic_edit)!!,
                title = activity.getString(if (isMergeRequest) R.string.merge_request_item_edit else R.string.code_review_edit_title),
                clickListener = UI to {
                    // Navigates by the review's id, not its key; if no nav controller is found,
                    // the safe call skips navigation silently.
                    activity.findNavControllerForActivity()
                        ?.navigateSafe(GotoanyDirections.mergeRequestEdit(review.id))
                }
            )
        }

        // Close and reopen are checked independently here, so a review with both flags gets both
        // entries.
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
                        // The review key is formatted into the confirmation text; only the
                        // positive button runs onClose, and the negative one does nothing.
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

        // Reopen confirms through showConfirmationDialog instead of an alert with explicit
        // buttons; onReopen runs only on accept.
        if (isReopenAvailable) {
            val title =
                if (isMergeRequest) R.string.merge_request_item_reopen else R.string.issue_review_reopen
            // Same icon as close, tinted green instead of red.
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

        // The sheet is created from the finished list right away; entries added after this line
        // would not appear.
        activity.createBottomSheetDialog(items)
    }


    /**
     * Wires the review screen's options item to one bottom sheet of review actions: copy, share
     * and open, to-do, favorites, subscription and notifications, then edit and close or reopen
     * where the review allows them. Each entry runs one of the action classes beside this file.
     */
    @JvmStatic
    fun initCodeReviewMenu(
        activity: FragmentActivity,
        optionsMenu: Menu,
        vm: CodeReviewMenu,
        closeMergeRequestHandler: (Boolean) -> Unit,
        reopenMergeRequestHandler: (Boolean) -> Unit,
        subscribeHandler: (Boolean) -> Unit,
        changeNotificationsHandler: (Boolean) -> Unit,
        removeFromFavoritesHandler: () -> Unit,
        addToFavoritesHandler: () -> Unit,
        removeFromTodoHandler: (String, Boolean) -> Unit,
        addToTodoHandler: (String, Boolean) -> Unit
    ) {
        val isMergeRequest = vm.isMergeRequest
        // One drawable instance is reused for all three copy entries: id, id with title, and
        // branch name.
        val copyIcon = ContextCompat.getDrawable(activity, R.drawable.ic_content_copy)

        val items = mutableListOf<MenuItem>(
            MenuItem.Header(title = vm.codeReviewTitle, subtitle = vm.codeReviewId),
            MenuItem.Divider(false),
            MenuItem.Button(
                icon = copyIcon,
                title = activity.getString(R.string.code_review_copy_id),
                clickListener = UI to CopyReviewIdAction(activity, vm)
            ),
            MenuItem.Button(
                icon = copyIcon,
                title = activity.getString(R.string.chat_menu_copy_text),
                clickListener = UI to CopyReviewTitleAction(activity, vm)
            )
        )
        // Branch copy is offered only when a source branch exists; CopyBranchNameAction also
        // returns early on null.
        if (vm.sourceBranchName != null) {
            items += MenuItem.Button(
                icon = copyIcon,
                title = activity.getString(R.string.branch_action_copy_name),
                clickListener = UI to CopyBranchNameAction(activity, vm)
            )
        }
        // Sharing, the browser and the to-do list all need the review's link.
        if (vm.shareLink != null) {
            items += MenuItem.Button(
                icon = ContextCompat.getDrawable(activity, R.drawable.ic_share_variant),
                title = activity.getString(R.string.code_review_share_link),
                clickListener = UI to ShareMenuAction(activity, vm)
            )
            items += MenuItem.Button(
                icon = ContextCompat.getDrawable(activity, R.drawable.ic_open_in_browser),
                title = activity.getString(R.string.open_in_browser),
                clickListener = UI to OpenInBrowserAction(activity, vm)
            )
            // hasTodo picks remove or add; both handlers receive the share link and the
            // merge-request flag, and both actions return without calling when the link is null.
            items += if (vm.hasTodo) {
                MenuItem.Button(
                    icon = ContextCompat.getDrawable(activity, R.drawable.ic_todo_remove),
                    title = activity.getString(R.string.issue_menu_remove_from_todo),
                    clickListener = UI to MenuCallAction(removeFromTodoHandler, vm)
                )
            } else {
                MenuItem.Button(
                    icon = ContextCompat.getDrawable(activity, R.drawable.ic_todo_add),
                    title = activity.getString(R.string.issue_menu_add_to_todo),
                    clickListener = UI to AddToTodoAction(addToTodoHandler, vm)
                )
            }
        }
        // A favorite review is a pinned chat of the review's channel.
        items += if (vm.isFavorite) {
            // Both branches only forward a plain call, to removeFromFavoritesHandler when pinned
            // and to addToFavoritesHandler otherwise.
            MenuItem.Button(
                icon = ContextCompat.getDrawable(activity, R.drawable.ic_favorite_24),
                title = activity.getString(R.string.chat_unpin_chat_button_text),
                clickListener = UI to CallAction(removeFromFavoritesHandler)
            )
        } else {
            MenuItem.Button(
                icon = ContextCompat.getDrawable(activity, R.drawable.ic_favorite_border_24),
                title = activity.getString(R.string.chat_pin_chat_button_text),
                clickListener = UI to AddToFavoritesAction(addToFavoritesHandler)
            )
        }
        // Subscribed shows unsubscribe, which passes false to subscribeHandler; otherwise
        // subscribe passes true, so one handler serves both directions.
        items += if (vm.subscribed) {
            MenuItem.Button(
                icon = ContextCompat.getDrawable(activity, R.drawable.ic_notifications_off),
                title = activity.getString(R.string.edit_issue_unsubscribe),
                clickListener = UI to FalseAction(subscribeHandler)
            )
        } else {
            MenuItem.Button(
                icon = ContextCompat.getDrawable(activity, R.drawable.ic_notifications_on),
                title = activity.getString(R.string.edit_issue_subscribe),
                clickListener = UI to TrueAction(subscribeHandler)
            )
        }
        // Unlike the buttons, the toggle starts from vm.notificationsEnabled and forwards the
        // Boolean it reports straight to changeNotificationsHandler.
        items += MenuItem.Toggle(
            icon = ContextCompat.getDrawable(activity, R.drawable.ic_notifications_on),
            title = activity.getString(R.string.chat_notifications_enabled),
            isChecked = vm.notificationsEnabled,
            toggleListener = BooleanForwarder(changeNotificationsHandler)
        )

        // The divider is added only when an action follows, so the sheet never ends in a bare divider.
        if (vm.canEditReview || vm.canCloseReview || vm.canReopenReview) {
            items += MenuItem.Divider(false)
        }
        // Edit navigates with vm.id to the same destination the widget menu uses.
        if (vm.canEditReview) {
            items += MenuItem.Button(
                icon = ContextCompat.getDrawable(activity, R.drawable.ic_edit),
                title = activity.getString(if (isMergeRequest) R.string.merge_request_item_edit else R.string.code_review_edit_title),
                clickListener = UI to EditReviewNavigation(activity, vm)
            )
        }
        // One entry closes or reopens the review; ReviewDialogAction asks first and picks the
        // handler by canCloseReview, as this entry picks its title and colour.
        if (vm.canCloseReview || vm.canReopenReview) {
            // When both flags are true, close wins for title, colour and dialog; for example
            // canClose false and canReopen true on a merge request gives merge_request_item_reopen
            // in fresh_green.
            val title = activity.getString(
                when {
                    vm.canCloseReview -> if (isMergeRequest) R.string.merge_request_item_close else R.string.issue_close
                    else -> if (isMergeRequest) R.string.merge_request_item_reopen else R.string.issue_review_reopen
                }
            )
            val color = if (vm.canCloseReview) R.color.tertiary_red else R.color.fresh_green
            items += MenuItem.Button(
                icon = ContextCompat.getDrawable(activity, R.drawable.ic_fork_close),
                title = title,
                titleColorRes = color,
                iconColorRes = color,
                clickListener = UI to ReviewDialogAction(activity, vm, title, closeMergeRequestHandler, reopenMergeRequestHandler)
            )
        }

        // The list is fixed here and captured by the click handler, and CodeReviewMenu holds only
        // vals, so a changed review shows in the sheet only after this function is called again
        // with a new snapshot.
        optionsMenu.onClick(R.id.menu_options, ShowBottomSheetAction(activity, items))
    }

    data class CodeReviewHeader(
        val title: String,
        val id: String,
        val projectName: String,
        val status: ProjectDashboardContract.CodeReviewListState,
        val isMergeRequest: Boolean
    )

    /**
     * Immutable snapshot the options menu is built from: a null shareLink hides share, browser and
     * to-do, a null sourceBranchName hides branch copy, id drives edit navigation, and
     * codeReviewId is shown and copied.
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
         * A null author gives a null id, which never equals the non-null meId, so the stricter
         * EditCodeReview right is then required.
         */
        val author: TD_MemberProfile? = review.author?.resolveOrThrow()
        val rightForReviewEdit = if (author?.id == meId) {
            CreateCodeReview
        }
        else {
            EditCodeReview
        }

        /**
         * The chosen right is checked against the given project through the workspace's
         * permissions.
         */
        return workspace.permissions.hasProjectRight(projectComplete, rightForReviewEdit)
    }
}
