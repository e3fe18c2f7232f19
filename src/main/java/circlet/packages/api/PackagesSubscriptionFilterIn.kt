/*
 * A serializable SubscriptionFilterIn that gives project, repository and version as nullable
 * strings rather than refs, plus name patterns.
 */
package circlet.packages.api

import circlet.client.api.SubscriptionFilterIn
import circlet.platform.api.serialization.ApiSerializable

@ApiSerializable
class PackagesSubscriptionFilterIn(
    val project: String?,
    val repository: String?,
    val version: String?,
    val namePattern: List<String>,
) : SubscriptionFilterIn
