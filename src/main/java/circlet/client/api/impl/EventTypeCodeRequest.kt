/*
 * Calls getEventTypeCodeToWebhookClassMap on the Subscriptions service and returns the reply
 * parsed as a map of strings to strings.
 */
package circlet.client.api.impl

import runtime.json.JsonObjectWrapper

class EventTypeCodeRequest(val proxy: SubscriptionsProxy) {
    suspend operator fun invoke(): Map<String, String> {
        // The body stays empty because the call takes no arguments.
        val jsonWrapper = JsonObjectWrapper {

        }

        return proxy.service.callNotNull("Subscriptions", "getEventTypeCodeToWebhookClassMap", jsonWrapper, true, null, {
                    element, context -> parseEventTypeCodeToWebhookClassMap(element, context)
        })
    }
}
