/*
 * Opens the profile screen of a user creator: details is cast to CUserPrincipalDetails, its user
 * reference is resolved, and the user's id goes into a NavigationScreen.ProfileById passed to
 * navigation.openScreen.
 */
package circlet.android.ui.issue

import circlet.android.ui.common.navigation.Navigation
import circlet.android.ui.common.navigation.NavigationScreen
import circlet.client.api.CPrincipalDetails
import circlet.client.api.CUserPrincipalDetails
import circlet.platform.client.resolveOrThrow
import kotlin.jvm.internal.Lambda

internal class GetCreatorItemClickProfileLambda(val navigation: Navigation,val details: CPrincipalDetails) : Lambda<Unit>(0), () -> Unit {
    public override fun invoke() : Unit {
        // Any principal that is not a user makes the cast throw ClassCastException.
        navigation.openScreen(NavigationScreen.ProfileById((details as CUserPrincipalDetails).user.resolveOrThrow().id))
    }
}
