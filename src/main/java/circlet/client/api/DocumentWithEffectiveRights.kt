package circlet.client.api

import circlet.platform.api.Ref
import circlet.platform.api.serialization.ApiSerializable

/**
 * Определяет набор эффективных прав доступа на определенный документ.
 */
@ApiSerializable
data class DocumentWithEffectiveRights(
    val document: Ref<DocumentDetails>,
    val effectiveRights: List<EffectiveDocumentRight>
)
