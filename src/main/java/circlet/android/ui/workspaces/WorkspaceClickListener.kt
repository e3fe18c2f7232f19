/*
 * Handles clicks on a saved workspace entry. Kind 0 sends a WorkspaceSelected action for the
 * entry's info to the activity's presenter. Any other kind shows a confirmation dialog whose
 * continue button runs DeleteKnownWorkspace for that info and whose cancel button runs
 * KnownWorkspaceNoOp.
 */
package circlet.android.ui.workspaces

import android.view.View
import circlet.android.domain.workspace.WorkspaceInfo
import circlet.android.runtime.utils.DialogButton
import circlet.android.runtime.utils.showAlertDialog
import com.jetbrains.space.R

class WorkspaceClickListener(
    private val activity: WorkspacesActivity,
    private val info: WorkspaceInfo,
    private val kind: Int
) : View.OnClickListener {

    companion object {
        /**
         * Any kind other than this value takes the removal path, not just one particular second
         * value.
         */
        private const val KIND_LOGIN = 0
    }

    override fun onClick(v: View?) {
        when (kind) {
            // The ?. call means a click made while the activity has no presenter does nothing.
            KIND_LOGIN -> activity.presenter?.executeAction(WorkspacesContract.Action.WorkspaceSelected(info))
            else -> {
                val title = activity.getString(R.string.remove_saved_workspace_title)
                val msg = activity.getString(R.string.remove_saved_workspace_msg)
                val pos = DialogButton(
                    activity.getString(R.string.workspaces_logout_continue),
                    DeleteKnownWorkspace(activity, info)
                )
                val neg = DialogButton(
                    activity.getString(R.string.workspaces_logout_cancel),
                    KnownWorkspaceNoOp
                )
                activity.showAlertDialog(
                    title,
                    msg,
                    pos,
                    negativeButton = neg
                )
            }
        }
    }
}
