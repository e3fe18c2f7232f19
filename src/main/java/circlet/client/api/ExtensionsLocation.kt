/*
 * Routes under the "extensions" segment; each property builds a child location on first access by
 * appending its own segment to this path, and later reads reuse that instance.
 */
package circlet.client.api

import runtime.routing.Location

class ExtensionsLocation : Location("extensions") {
    val installedApplications: AppsLocation by lazy { AppsLocation(appendPath("installedApplications")) }

    val marketplace: MarketplaceAppsLocation by lazy { MarketplaceAppsLocation(appendPath("marketplace")) }

    val httpApiPlayground: HttpApiPlaygroundLocation by lazy { HttpApiPlaygroundLocation(appendPath("httpApiPlayground")) }

    val authPlayground: AuthPlaygroundLocation by lazy { AuthPlaygroundLocation(appendPath("authPlayground")) }

    companion object
}
