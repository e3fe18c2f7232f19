/*
 * Parses getDiscussionsInReview replies by delegating directly to parseDiscussionsInReview.
 */
package circlet.code.api.impl

import circlet.platform.api.CallContext
import runtime.json.JsonElement

suspend fun discussionsInReviewParser(_json: JsonElement, context: CallContext): List<DiscussionThreadRecord> =
    parseDiscussionsInReview(_json, context)
