/*
 * Identifiers of notification groups, each carrying a label string. For every constant the label
 * is identical to the constant's own name, for example DirectMessages has the label
 * "DirectMessages".
 */
package circlet.client.api

enum class NotificationGroupId(val label: String) {
    Channels("Channels"),
    Conversations("Conversations"),
    DirectMessages("DirectMessages"),
    PrivateFeeds("PrivateFeeds"),
    Reviews("Reviews"),
    Issues("Issues"),
    ArticleComments("ArticleComments"),
    Deployments("Deployments"),
    RemoteDevelopmentWorkspaces("RemoteDevelopmentWorkspaces"),
    SpaceCalls("SpaceCalls"),
    SpaceNews("SpaceNews"),
    BillingFeed("BillingFeed"),
    Other("Other")
}
