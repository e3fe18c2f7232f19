/*
 * Opens the web page of the application behind a creator. It walks from the Navigator's extensions
 * location to the installed-applications location and gets the entry for the resolved app. It then
 * makes that entry an absolute link against the session's server base URL and hands it to
 * navigation.openUrl.
 */
package circlet.android.ui.issue

import circlet.android.domain.workspace.UserSession
import circlet.android.ui.common.navigation.Navigation
import circlet.client.api.AppsLocation
import circlet.client.api.CApplicationPrincipalDetails
import circlet.client.api.CPrincipalDetails
import circlet.client.api.ExtensionsLocation
import circlet.client.api.Navigator
import circlet.platform.client.resolveOrThrow
import kotlin.jvm.internal.Lambda
import runtime.routing.Location

internal class GetCreatorItemClickOpenAppLambda(val navigation: Navigation, val details: CPrincipalDetails, val userSession: UserSession) : Lambda<Unit>(0), () -> Unit {
    public override fun invoke() : Unit {
        val extensions: ExtensionsLocation = Navigator.extensions
        val installedApps: AppsLocation = extensions.installedApplications
        // The cast throws ClassCastException for any other kind of principal, so this handler fits
        // only creators that are applications.
        val location = installedApps.locationFor((details as CApplicationPrincipalDetails).app.resolveOrThrow())
        navigation.openUrl(location.absoluteHref(userSession.endpoint.baseUrl))
    }
}
