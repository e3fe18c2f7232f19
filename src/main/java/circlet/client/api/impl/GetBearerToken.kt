/*
 * Queries getBearerToken on WebhooksService for one webhook, optionally scoped to an application,
 * and returns the reply as a string.
 */
package circlet.client.api.impl

import circlet.client.api.apps.ApplicationIdentifier
import runtime.json.asText
import runtime.json.asValue

internal suspend fun WebhooksServiceProxy.getBearerTokenResult(
    webhookId: String,
    application: ApplicationIdentifier? = null,
) : String {
    return service.query("WebhooksService", "getBearerToken",
        obj {
            obj("application") {
                // With a null application, nothing is serialized inside the application object.
                if (application != null) {
                    serializeApplicationIdentifier(application, this, service.serializationRegistry)
                }
            }
            str("webhookId", webhookId)
        }) { json, _ -> json.asValue().asText() }
}
