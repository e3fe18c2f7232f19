package circlet.android.ui.mr.changes

import androidx.fragment.app.Fragment
import circlet.android.app.workspace.ActiveWorkspaceAccess
import circlet.android.domain.workspace.UserSession
import circlet.android.ui.common.navigation.Navigation
import circlet.android.ui.common.navigation.createNavigation
import runtime.reactive.MutableProperty

/**
 * Factory that builds the fragment's navigation from a session and the active workspace access,
 * delegating to createNavigation.
 */
internal class MergeRequestChangesNavigationFactory(private var fragment: Fragment) :
    (UserSession, MutableProperty<ActiveWorkspaceAccess?>) -> Navigation {
    override operator fun invoke(userSession: UserSession, workspaceAccess: MutableProperty<ActiveWorkspaceAccess?>) =
        fragment.createNavigation(userSession, workspaceAccess)
}
