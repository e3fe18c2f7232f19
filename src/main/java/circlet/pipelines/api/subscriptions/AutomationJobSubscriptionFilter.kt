/*
 * Filter for job event subscriptions, made of an optional search query, a required list of project
 * references and optional branch and tag lists.
 */
package circlet.pipelines.api.subscriptions

import circlet.client.api.PR_Project
import circlet.client.api.SubscriptionFilter
import circlet.platform.api.Ref
import circlet.platform.api.serialization.ApiSerializable

@ApiSerializable
class AutomationJobSubscriptionFilter(
    val searchQuery: String?,
    val projects: List<Ref<PR_Project>>,
    val branches: List<String>?,
    val tags: List<String>?
) : SubscriptionFilter
