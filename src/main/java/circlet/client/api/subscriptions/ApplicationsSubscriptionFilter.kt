/*
 * Serializable SubscriptionFilter holding one nullable ES_App reference, exposed together with its
 * field through ApiSerializable.
 */
package circlet.client.api.subscriptions

import circlet.client.api.SubscriptionFilter
import circlet.client.api.apps.ES_App
import circlet.platform.api.Ref
import circlet.platform.api.serialization.ApiSerializable

@ApiSerializable
class ApplicationsSubscriptionFilter(val application: Ref<ES_App>?) : SubscriptionFilter
