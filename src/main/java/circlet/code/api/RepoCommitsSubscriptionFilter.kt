/*
 * Subscription filter that selects commits in one repository, optionally scoped by a project
 * reference.
 */
package circlet.code.api

import circlet.client.api.PR_Project
import circlet.client.api.SubscriptionFilter
import circlet.platform.api.Ref
import circlet.platform.api.serialization.ApiSerializable

/**
 * Also implements the marker interface, so it counts as a repo-change filter.
 */
@ApiSerializable
class RepoCommitsSubscriptionFilter(
        val project : Ref<PR_Project>?,
        val repository: String,
        val spec: RepoCommitsSubscriptionFilterSpec) : SubscriptionFilter, RepoChangedSubscriptionFilter
