package circlet.packages.files.api.impl.tombstones

import circlet.client.api.SecretParameterRecord
import circlet.platform.api.CallContext

/**
 * Builds a placeholder secret parameter record. Unlike the plain variant, it has no derivedType.
 */
internal object SecretParameterRecordTombstone : (String, String, CallContext) -> Any {

    override fun invoke(arenaId: String, id: String, context: CallContext): Any {
        // The bundle id and key are empty, and the optional name and updatedBy are null.
        return SecretParameterRecord(
            id = id,
            optionalName = null,
            secret = true,
            bundleId = "",
            key = "",
            value = null,
            expiresAt = null,
            createdBy = null,
            updatedAt = null,
            updatedBy = null,
            arenaId = arenaId
        )
    }
}
