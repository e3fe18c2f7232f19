/*
 * Decodes the projectsByGuest reply by passing the JSON element and call context to
 * parseProjectsBatch.
 */
package circlet.client.api.impl

import circlet.platform.api.CallContext
import runtime.json.JsonElement

internal class ProjectsByGuestResultParser {

    public suspend operator fun invoke(element: JsonElement, context: CallContext): Any? {
        return element.parseProjectsBatch(context)
    }
}
