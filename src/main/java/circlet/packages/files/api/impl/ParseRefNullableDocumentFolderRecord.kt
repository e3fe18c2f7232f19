/*
 * Turns parse_DocumentFolderRecord into a reusable suspend parser object: null elements give null,
 * others are parsed using the passed call context.
 */
package circlet.packages.files.api.impl

import circlet.platform.api.CallContext
import runtime.json.JsonElement
import circlet.client.api.impl.parse_DocumentFolderRecord

internal object ParseRefNullableDocumentFolderRecord: suspend (JsonElement?, CallContext) -> Any? {
    override suspend fun invoke(p1: JsonElement?, p2: CallContext): Any? {
        return p1?.let { parse_DocumentFolderRecord(it, p2) }
    }
}
