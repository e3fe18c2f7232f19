/*
 * Returns the RtItalicMark singleton without looking at the JSON or the context.
 */
package circlet.client.api.impl

import circlet.client.api.richText.RtItalicMark
import circlet.platform.api.CallContext
import runtime.json.JsonElement

suspend fun parse_RtItalicMark(reader: JsonElement, context: CallContext): RtItalicMark {
    return RtItalicMark
}
