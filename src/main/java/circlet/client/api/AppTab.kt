/*
 * App page tabs, each holding the path segment that AppLocation appends for it; Authorizations
 * maps to singular "authorization".
 */
package circlet.client.api

enum class AppTab(val path: String) {
    Authentication("authentication"),
    Authorizations("authorization"),
    Endpoint("endpoint"),
    Homepage("homepage"),
    MessagesHistory("messages-history"),
    Overview("overview"),
    PermanentTokens("permanent-tokens"),
    Rights("rights"),
    SshKeys("ssh-keys"),
    Unfurls("unfurls"),
    Webhooks("webhooks");

    companion object {}
}
