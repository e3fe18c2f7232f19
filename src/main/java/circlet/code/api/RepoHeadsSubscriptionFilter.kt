/*
 * Serializable filter holding a pattern and an optional project reference; it serves both as a
 * SubscriptionFilter and as a RepoChangedSubscriptionFilter.
 */
package circlet.code.api

import circlet.client.api.PR_Project
import circlet.client.api.SubscriptionFilter
import circlet.platform.api.Ref
import circlet.platform.api.serialization.ApiSerializable

@ApiSerializable
class RepoHeadsSubscriptionFilter(
    val project: Ref<PR_Project>?,
    val pattern : String
) : SubscriptionFilter, RepoChangedSubscriptionFilter
