/*
 * Returns the RtHorizontalRule singleton; nothing in the JSON or the context is read.
 */
package circlet.client.api.impl

import circlet.client.api.richText.RtHorizontalRule
import circlet.platform.api.CallContext
import runtime.json.JsonElement

suspend fun parse_RtHorizontalRule(reader: JsonElement, context: CallContext): RtHorizontalRule {
    return RtHorizontalRule
}
