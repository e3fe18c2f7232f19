/*
 * Input counterpart of CodeReviewSubscriptionFilter: it has the same criteria, but the project and
 * members are given as plain strings instead of Refs.
 */
package circlet.code.api

import circlet.client.api.SubscriptionFilterIn
import circlet.platform.api.serialization.ApiSerializable

@ApiSerializable
public class CodeReviewSubscriptionFilterIn(
        public val project: String?,
        public val searchText: String?,
        public val authors: List<String>,
        public val participants: List<String>,
        public val branchSpec: List<String>,
        public val pathSpec: List<String>,
        public val state: String
) : SubscriptionFilterIn
