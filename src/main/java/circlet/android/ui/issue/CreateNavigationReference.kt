/*
 * Adapts the fragment's createNavigation extension into a two-argument function, so code expecting
 * a function from user session and workspace-access property to Navigation can receive one bound
 * to this fragment.
 */
package circlet.android.ui.issue

import androidx.fragment.app.Fragment
import circlet.android.app.workspace.ActiveWorkspaceAccess
import circlet.android.domain.workspace.UserSession
import circlet.android.ui.common.navigation.Navigation
import circlet.android.ui.common.navigation.createNavigation
import runtime.reactive.MutableProperty

class CreateNavigationReference(private val fragment: Fragment) : Function2<UserSession, MutableProperty<ActiveWorkspaceAccess?>, Navigation> {
  override fun invoke(userSession: UserSession, stream: MutableProperty<ActiveWorkspaceAccess?>): Navigation {
    return fragment.createNavigation(userSession, stream)
  }
}
