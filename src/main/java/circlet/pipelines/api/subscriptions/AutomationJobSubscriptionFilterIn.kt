/*
 * Input form of the job filter, where projects are given as key strings instead of references and
 * every field is nullable.
 */
package circlet.pipelines.api.subscriptions

import circlet.client.api.SubscriptionFilterIn
import circlet.platform.api.serialization.ApiSerializable

@ApiSerializable
class AutomationJobSubscriptionFilterIn(
    val searchQuery: String?,
    val projectKeys: List<String>?,
    val branches: List<String>?,
    val tags: List<String>?
) : SubscriptionFilterIn
