package circlet.packages.files.api.impl.tombstones

import circlet.client.api.SecretParameterRecord
import circlet.platform.api.CallContext

/**
 * Builds a placeholder secret parameter record. Unlike the plain variant, it has no derivedType.
 */
internal object ArenaTombstoneFactory18 : (String, String, CallContext) -> Any {

    override fun invoke(arenaId: String, id: String, context: CallContext): Any {
        // Name and text are empty, and the parent and repository are null.
        return SecretParameterRecord(
            id = id,
            parentId = null,
            includeInNotifications = true,
            name = "",
            text = "",
            required = null,
            defaultValueTyping = null,
            uniqueKey = null,
            dependencyMass = null,
            repository = null,
            arena = arenaId
        )
    }
}
