/*
 * Holds the criteria of a code review event subscription, with the project and members given as
 * typed Refs.
 */
package circlet.code.api

import circlet.client.api.PR_Project
import circlet.client.api.SubscriptionFilter
import circlet.client.api.TD_MemberProfile
import circlet.platform.api.Ref
import circlet.platform.api.serialization.ApiSerializable

/**
 * Only project and searchText may be null; the list fields can hold any number of values, and
 * state is a plain String rather than an enum.
 */
@ApiSerializable
public class CodeReviewSubscriptionFilter(
        public val project: Ref<PR_Project>?,
        public val searchText: String?,
        public val authors: List<Ref<TD_MemberProfile>>,
        public val participants: List<Ref<TD_MemberProfile>>,
        public val branchSpec: List<String>,
        public val pathSpec: List<String>,
        public val state: String
) : SubscriptionFilter
