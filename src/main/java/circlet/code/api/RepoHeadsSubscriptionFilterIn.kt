/*
 * Serializable SubscriptionFilterIn with a pattern and a project given as a nullable string rather
 * than a reference.
 */
package circlet.code.api

import circlet.client.api.SubscriptionFilterIn
import circlet.platform.api.serialization.ApiSerializable

@ApiSerializable
class RepoHeadsSubscriptionFilterIn(
    val project: String?,
    val pattern : String
) : SubscriptionFilterIn
