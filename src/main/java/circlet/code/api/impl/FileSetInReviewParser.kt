package circlet.code.api.impl

import circlet.platform.api.CallContext
import runtime.json.JsonElement
import circlet.code.api.FileSetInReview

/**
 * Only the JSON is passed on; the call context is not used.
 */
suspend fun FileSetInReviewParser(_json: JsonElement, context: CallContext): FileSetInReview? {
    return parseFileSetInReview(_json)
}
