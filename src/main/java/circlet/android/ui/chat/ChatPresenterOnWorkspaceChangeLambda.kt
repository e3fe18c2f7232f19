/*
 * Replaces the presenter's workspaceInfos value with each list of known workspaces it receives, so
 * the latest list wins.
 */
package circlet.android.ui.chat

import circlet.android.domain.workspace.WorkspaceInfo

internal class ChatPresenterOnWorkspaceChangeLambda(
   private val presenter: ChatPresenter
) : (List<WorkspaceInfo>) -> Unit {
   override fun invoke(knownWorkspaces: List<WorkspaceInfo>) {
      presenter.workspaceInfos.value = knownWorkspaces
   }
}
