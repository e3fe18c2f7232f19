/*
 * Turns the open enum values reply into a batch through parseEnumValueDataBatch, passing the call
 * context along.
 */
package circlet.client.api.impl

import circlet.platform.api.CallContext
import runtime.json.JsonElement

@Suppress("UNCHECKED_CAST")
internal suspend fun openEnumValuesElementParser(element: JsonElement, _context: CallContext): Any? {
    return parseEnumValueDataBatch(element, _context)
}
