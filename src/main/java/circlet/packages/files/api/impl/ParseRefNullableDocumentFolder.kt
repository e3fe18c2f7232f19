/*
 * Wraps parse_DocumentFolder as a suspend parser value; the element is checked for null first, and
 * only a present element is parsed.
 */
package circlet.packages.files.api.impl

import circlet.platform.api.CallContext
import runtime.json.JsonElement
import circlet.client.api.impl.parse_DocumentFolder

internal object ParseRefNullableDocumentFolder: suspend (JsonElement?, CallContext) -> Any? {
    override suspend fun invoke(p1: JsonElement?, p2: CallContext): Any? {
        return p1?.let { parse_DocumentFolder(it, p2) }
    }
}
