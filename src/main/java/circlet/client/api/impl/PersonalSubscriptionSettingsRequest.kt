/*
 * Fetches the personal subscription settings of one feed and profile from the Subscriptions
 * service. It sends the serialized identifier under "profile" and the feed name under "feed", then
 * parses the reply into a list.
 */
package circlet.client.api.impl

import circlet.client.api.ProfileIdentifier
import runtime.json.JsonObjectWrapper

class PersonalSubscriptionSettingsRequest(
    val proxy: SubscriptionsProxy,
    val feed: String,
    val identifier: ProfileIdentifier?
) {
    suspend operator fun invoke(): List<BasePersonalSubscriptionInfo> {
        val jsonWrapper = JsonObjectWrapper {
            "profile" {
                invoke {
                    // With a null identifier, nothing is written inside "profile", but "feed" is
                    // still sent.
                    if (identifier != null) {
                        serializeProfileIdentifier(identifier, this, proxy.service.serializationRegistry)
                    }
                }
            }
            "feed" to feed
        }

        return proxy.service.callNotNull("Subscriptions", "personalSubscriptionSettings", jsonWrapper, true, null, {
                    element, context -> parsePersonalSubscriptionSettings(element, context)
        })
    }
}
