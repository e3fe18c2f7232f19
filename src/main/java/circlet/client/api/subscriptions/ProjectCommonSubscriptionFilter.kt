/*
 * Serializable SubscriptionFilter holding an optional project reference, so a filter can be built
 * with no project at all.
 */
package circlet.client.api.subscriptions

import circlet.client.api.PR_Project
import circlet.client.api.SubscriptionFilter
import circlet.platform.api.Ref
import circlet.platform.api.serialization.ApiSerializable

@ApiSerializable
class ProjectCommonSubscriptionFilter(val project: Ref<PR_Project>?) : SubscriptionFilter
