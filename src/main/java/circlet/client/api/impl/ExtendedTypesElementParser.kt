/*
 * Turns the extendedTypes reply into a record list via parseRecordList, passing null as the third
 * argument.
 */
package circlet.client.api.impl

import circlet.platform.api.CallContext
import runtime.json.JsonElement

@Suppress("UNCHECKED_CAST")
internal suspend fun extendedTypesElementParser(element: JsonElement, _context: CallContext): Any? {
    return parseRecordList<Any?>(element, _context, null)
}
