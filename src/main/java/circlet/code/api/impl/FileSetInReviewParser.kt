package circlet.code.api.impl

import circlet.client.api.impl.parseRecord
import circlet.platform.api.CallContext
import runtime.json.JsonElement
import circlet.code.api.FileSetInReview

/**
 * Only the JSON is passed on; the call context is not used.
 */
suspend fun FileSetInReviewParser(_json: JsonElement, context: CallContext): FileSetInReview? {
    return parseRecord<FileSetInReview>(_json, context, "FileSetInReview")
}
