/*
 * Exposes parseReviewUnboundDiscussions as a callable object, passing the nullable element and
 * context through unchanged.
 */
package circlet.code.api.impl

import circlet.platform.api.CallContext
import runtime.json.JsonElement

internal class `ListReviewUnboundDiscussionsDeserializer` {
    suspend operator fun invoke(__element__: JsonElement?, __ctx__: CallContext?): Any? = parseReviewUnboundDiscussions(__element__, __ctx__)
}
