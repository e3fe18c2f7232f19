/*
 * Returns the RtBoldMark singleton; the JSON and context are never read.
 */
package circlet.client.api.impl

import circlet.client.api.richText.RtBoldMark
import circlet.platform.api.CallContext
import runtime.json.JsonElement

suspend fun parse_RtBoldMark(reader: JsonElement, context: CallContext): RtBoldMark {
    return RtBoldMark
}
