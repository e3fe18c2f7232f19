/*
 * Returns the element's scalar value as text via asText2. The call context goes unused.
 */
package circlet.client.api.impl

import circlet.platform.api.CallContext
import runtime.json.JsonElement
import runtime.json.asText2
import runtime.json.asValue

internal class ImportProfileCalendarElementParser {
    suspend operator fun invoke(e: JsonElement, c: CallContext): Any? {
        return e.asValue().asText2()
    }
}
