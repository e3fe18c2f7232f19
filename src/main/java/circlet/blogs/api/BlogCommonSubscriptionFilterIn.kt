/*
 * Takes subscription filter input as three string lists: teams, locations and authors.
 */
package circlet.blogs.api

import circlet.client.api.SubscriptionFilterIn
import circlet.platform.api.serialization.ApiSerializable

@ApiSerializable
class BlogCommonSubscriptionFilterIn(
    val teams: List<String>,
    val locations: List<String>,
    val authors: List<String>
) : SubscriptionFilterIn
