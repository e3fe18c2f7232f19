/*
 * Exposes parse_KB_Folder as a suspend parser object; invoke forwards the element and context
 * unchanged.
 */
package circlet.kb.api.impl

import circlet.platform.api.CallContext
import runtime.json.JsonElement

internal object ParseRefNullableKBFolder : suspend (JsonElement, CallContext) -> Any? {
    override suspend fun invoke(element: JsonElement, context: CallContext): Any? =
        parse_KB_Folder(element, context)
}
