/*
 * Turns the customFields reply into a batch by delegating to parseBatch with the call context.
 */
package circlet.client.api.impl

import circlet.platform.api.CallContext
import runtime.json.JsonElement

@Suppress("UNCHECKED_CAST")
internal suspend fun customFieldsRequestElementParser(element: JsonElement, _context: CallContext): Any? {
    return parseBatch(element, _context)
}
