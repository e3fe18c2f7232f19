/*
 * Input form of the commit subscription filter, which names the project by key.
 */
package circlet.code.api

import circlet.client.api.SubscriptionFilterIn
import circlet.platform.api.serialization.ApiSerializable

/**
 * The project key is nullable, like the project reference in the output filter.
 */
@ApiSerializable
class RepoCommitsSubscriptionFilterIn(
        val projectKey : String?,
        val repository : String,
        val spec : RepoCommitsSubscriptionFilterSpec) : SubscriptionFilterIn
