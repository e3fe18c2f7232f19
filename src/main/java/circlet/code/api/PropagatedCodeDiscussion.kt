/*
 * Pairs a discussion reference with its start anchor and optional end anchor.
 */
package circlet.code.api

import circlet.platform.api.Ref

data class PropagatedCodeDiscussion(
        val anchor: CodeDiscussionAnchor,
        val endAnchor: CodeDiscussionAnchor?,
        val discussion: Ref<CodeDiscussionRecord>
)
