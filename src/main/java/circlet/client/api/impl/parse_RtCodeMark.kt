/*
 * Returns the RtCodeMark singleton, ignoring both the JSON and the context.
 */
package circlet.client.api.impl

import circlet.client.api.richText.RtCodeMark
import circlet.platform.api.CallContext
import runtime.json.JsonElement

suspend fun parse_RtCodeMark(reader: JsonElement, context: CallContext): RtCodeMark {
    return RtCodeMark
}
