/*
 * A named subscription with its enabled flag and details, plus an optional private feed,
 * application reference and requested authorizations.
 */
package circlet.client.api

import circlet.client.api.apps.ES_App
import circlet.platform.api.Ref
import circlet.platform.api.serialization.ApiSerializable

@ApiSerializable
data class SubscriptionDTO(val id: String,
                           val name: String,
                           val enabled: Boolean,
                           val subscription: Subscription,
                           val privateFeed: PrivateFeed?,
                           val application: Ref<ES_App>?,
                           val requestedAuthentication: SubscriptionRequestedAuthorizations?)
