/*
 * Click handler for an application creator. Invoking it queues GetCreatorItemClickOpenAppLambda on
 * runInBackground, passing along the navigation, principal details and session needed to build the
 * app's page link.
 */
package circlet.android.ui.issue

import circlet.android.domain.workspace.UserSession
import circlet.android.runtime.runInBackground
import circlet.android.ui.common.navigation.Navigation
import circlet.client.api.CPrincipalDetails
import kotlin.jvm.internal.Lambda

internal class GetCreatorItemClickLambda(val navigation: Navigation, val details: CPrincipalDetails, val userSession: UserSession) : Lambda<Unit>(0), () -> Unit {
    public override fun invoke() : Unit {
        runInBackground(GetCreatorItemClickOpenAppLambda(navigation, details, userSession))
    }
}
