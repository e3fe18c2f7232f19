package circlet.client.api

import circlet.platform.api.Ref
import circlet.platform.api.serialization.ApiSerializable

/**
 * Определяет набор эффективных прав доступа на определенную папку.
 */
@ApiSerializable
data class FolderWithEffectiveRights(
    val folder: Ref<DocumentFolder>,
    val effectiveRights: List<EffectiveDocumentRight>
)
