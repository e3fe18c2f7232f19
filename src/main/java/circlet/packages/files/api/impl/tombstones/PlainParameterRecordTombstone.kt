/*
 * Builds an archived PlainParameterRecord keyed by the given id and arena id, with no parent.
 */
package circlet.packages.files.api.impl.tombstones

import circlet.client.api.PlainParameterRecord
import circlet.platform.api.CallContext

internal object PlainParameterRecordTombstone : (String, String, CallContext) -> Any {

    override fun invoke(arenaId: String, id: String, context: CallContext): Any {
        // Name, text and derivedType are empty strings, and every other optional field is null.
        // The context argument is never read.
        return PlainParameterRecord(
            id = id,
            parentId = null,
            archived = true,
            name = "",
            text = "",
            required = null,
            defaultValueTyping = null,
            uniqueKey = null,
            dependencyMass = null,
            repository = null,
            derivedType = "",
            arenaId = arenaId
        )
    }
}
