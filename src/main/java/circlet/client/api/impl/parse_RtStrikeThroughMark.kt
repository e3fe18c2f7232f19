/*
 * Returns the RtStrikeThroughMark singleton; neither the JSON nor the context is read.
 */
package circlet.client.api.impl

import circlet.client.api.richText.RtStrikeThroughMark
import circlet.platform.api.CallContext
import runtime.json.JsonElement

suspend fun parse_RtStrikeThroughMark(reader: JsonElement, context: CallContext): RtStrikeThroughMark {
    return RtStrikeThroughMark
}
