/*
 * Exposes parse_KB_Book as a singleton suspend parser value; the call resolves within this same
 * package.
 */
package circlet.kb.api.impl

import circlet.platform.api.CallContext
import runtime.json.JsonElement

internal object ParseRefNullableKBBook : suspend (JsonElement, CallContext) -> Any? {
    override suspend fun invoke(element: JsonElement, context: CallContext): Any? =
        parse_KB_Book(element, context)
}
