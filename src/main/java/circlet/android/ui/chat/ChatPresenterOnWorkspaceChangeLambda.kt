package circlet.android.ui.chat

import circlet.android.app.workspace.ActiveWorkspaceAccess

internal class ChatPresenterOnWorkspaceChangeLambda(
   private val presenter: ChatPresenter
) : (List<ActiveWorkspaceAccess>) -> Unit {
   /**
    * Replaces the whole list each time rather than merging with previously known workspaces.
    */
   override fun invoke(knownWorkspaces: List<ActiveWorkspaceAccess>) {
      presenter.workspaceProperty.value = knownWorkspaces
   }
}
