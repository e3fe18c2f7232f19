/*
 * Fetches a profile's personal custom subscriptions from the Subscriptions service. The identifier
 * is serialized into a "profile" object, and the reply is parsed into a list of subscriptions.
 */
package circlet.client.api.impl

import circlet.client.api.ProfileIdentifier
import runtime.json.JsonObjectWrapper
import circlet.client.api.Subscription

class PersonalCustomSubscriptionsRequest(val proxy: SubscriptionsProxy, val identifier: ProfileIdentifier?) {
    suspend operator fun invoke(): List<Subscription> {
        val jsonWrapper = JsonObjectWrapper {
            putObject("profile") {
                // With a null identifier, the "profile" object is still written but gets no
                // content.
                if (identifier != null) {
                    serializeProfileIdentifier(identifier, this, proxy.service.serializationRegistry)
                }
            }
        }

        return proxy.service.callNotNull("Subscriptions", "personalCustomSubscriptions", jsonWrapper, true, null, {
                    element, context -> parsePersonalCustomSubscriptions(element, context)
        })
    }
}
