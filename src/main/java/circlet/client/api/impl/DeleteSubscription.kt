/*
 * Sends a deleteSubscription call to WebhooksService carrying the webhook and subscription IDs and
 * an optional application identifier, and returns nothing from the reply.
 */
package circlet.client.api.impl

import circlet.client.api.apps.ApplicationIdentifier

internal suspend fun WebhooksServiceProxy.deleteSubscriptionResult(
    webhookId: String,
    subscriptionId: String,
    application: ApplicationIdentifier? = null,
) : Unit {
    service.execute("WebhooksService", "deleteSubscription",
        obj {
            // The application object is opened in every request, but its fields are written only
            // when an application is passed.
            obj("application") {
                if (application != null) {
                    serializeApplicationIdentifier(application, this, service.serializationRegistry)
                }
            }
            str("webhookId", webhookId)
            str("subscriptionId", subscriptionId)
        }, true)
}
