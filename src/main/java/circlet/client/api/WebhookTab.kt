/*
 * Lists the webhook tabs; WebhookLocation names its child routes after these entries.
 */
package circlet.client.api

enum class WebhookTab {
    Subscriptions,
    Endpoint,
    RecentDeliveries,
    RequestCustomization
}
