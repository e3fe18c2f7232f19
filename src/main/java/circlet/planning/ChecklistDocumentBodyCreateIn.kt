/*
 * Serves as input for creating a CHECKLIST document body, with optional initial checklist content
 * given as ChecklistBodyIn.
 */
package circlet.planning

import circlet.client.api.DocumentBodyCreateIn
import circlet.client.api.DocumentBodyType
import circlet.platform.api.serialization.ApiSerializable

@ApiSerializable
class ChecklistDocumentBodyCreateIn(val checklistBody: ChecklistBodyIn?): DocumentBodyCreateIn<ChecklistDocumentBody> {
    val type = DocumentBodyType.CHECKLIST
}
