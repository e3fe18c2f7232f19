/*
 * Reads a validateEmojiPicture reply as a single JSON value and returns it as a string.
 */
package circlet.client.api.impl

import circlet.platform.api.CallContext
import runtime.json.JsonElement
import runtime.json.asText
import runtime.json.asValue

internal object ValidateEmojiPictureParser {

    suspend fun parse(json: JsonElement, context: CallContext) = json.asValue().asText()
}
