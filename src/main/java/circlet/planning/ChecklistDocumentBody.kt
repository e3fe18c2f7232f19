/*
 * Links a document to its checklist as a CHECKLIST body. The body carries either a checklist
 * reference or the flagged id, count and arena fields.
 */
package circlet.planning

import circlet.client.api.DocumentBodyInfo
import circlet.client.api.DocumentBodyType
import circlet.platform.api.Ref
import circlet.platform.api.serialization.ApiSerializable
import platform.common.ApiFlagAnnotation

@ApiSerializable
data class ChecklistDocumentBody(
    val checklist: Ref<Checklist>?,
    val canConvertItemsToIssues: Boolean,
    @ApiFlagAnnotation
    val checklistId: String?,
    @ApiFlagAnnotation
    val totalItemsCount: Int?,
    @ApiFlagAnnotation
    val doneItemsCount: Int?,
    @ApiFlagAnnotation
    val checklistArenaId: String?
): DocumentBodyInfo {
    override val bodyType get() = DocumentBodyType.CHECKLIST

    /**
     * Prefers the reference's id, then falls back to checklistId, and throws IllegalStateException
     * when both are null. For example, a null checklist with checklistId "c1" yields "c1".
     */
    override val bodyId: String
        get() = checklist?.id ?: checklistId ?: error("checklist content type should have been specified")

}
