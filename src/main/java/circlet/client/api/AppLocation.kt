/*
 * Routing location for one app's settings tabs. tabLocation appends a tab's path to this location,
 * and each lazy property builds the child location for one AppTab on first access and then reuses
 * it.
 */
package circlet.client.api

import runtime.routing.Location

class AppLocation(location: String) : Location(location) {
    companion object {}

    /**
     * Builds a fresh AppLocation on every call, unlike the lazy properties below, which each keep
     * the first one built.
     */
    fun tabLocation(tab: AppTab): AppLocation = AppLocation(appendPath(tab.path))

    val authentication = lazy { tabLocation(AppTab.Authentication) }
    val authorizations = lazy { tabLocation(AppTab.Authorizations) }
    val endpoint = lazy { tabLocation(AppTab.Endpoint) }
    val homepage = lazy { tabLocation(AppTab.Homepage) }
    val messagesHistory = lazy { tabLocation(AppTab.MessagesHistory) }
    val overview = lazy { tabLocation(AppTab.Overview) }
    val permanentTokens = lazy { tabLocation(AppTab.PermanentTokens) }
    val rights = lazy { tabLocation(AppTab.Rights) }
    val sshKeys = lazy { tabLocation(AppTab.SshKeys) }
    val unfurls = lazy { tabLocation(AppTab.Unfurls) }
    val webhooks = lazy { tabLocation(AppTab.Webhooks) }
}
