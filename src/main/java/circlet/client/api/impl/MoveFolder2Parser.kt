/*
 * Parses the moveFolder2 reply into a Ref using parseRef.
 */
package circlet.client.api.impl

import circlet.platform.api.CallContext
import circlet.platform.api.Ref
import runtime.json.JsonElement

internal suspend fun moveFolder2Parser(input: JsonElement, context: CallContext): Ref<*> {
    return parseRef(input, context)
}
