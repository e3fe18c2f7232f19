/*
 * Exposes parse_DocumentFolder as a singleton suspend function value over a JSON element and a
 * call context.
 */
package circlet.kb.api.impl

import circlet.client.api.impl.parse_DocumentFolder
import circlet.platform.api.CallContext
import runtime.json.JsonElement

internal object ParseRefNullableDocumentFolder : suspend (JsonElement, CallContext) -> Any? {
    /**
     * Both arguments are forwarded unchanged to the parser.
     */
    override suspend fun invoke(element: JsonElement, context: CallContext): Any? =
        parse_DocumentFolder(element, context)
}
