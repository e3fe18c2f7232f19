package circlet.code.api.impl

import circlet.client.api.impl.parseRecord
import circlet.platform.api.CallContext
import runtime.json.JsonElement
import circlet.code.api.FileSetInReview

/**
 * Parses the reply as a FileSetInReview record, as the built getFileSetInReview call does.
 */
suspend fun FileSetInReviewParser(_json: JsonElement, context: CallContext): FileSetInReview? {
    return parseRecord<FileSetInReview>(_json, context, "FileSetInReview")
}
