/*
 * Serves as input for updating a CHECKLIST document body. Description, owner and tag are wrapped
 * in KOption, tags in a nullable KOption, and new checklist content is optional.
 */
package circlet.planning

import circlet.client.api.DocumentBodyType
import circlet.client.api.DocumentBodyUpdateIn
import circlet.platform.api.KOption
import circlet.platform.api.serialization.ApiSerializable

@ApiSerializable
class ChecklistDocumentBodyEditIn(
    val description: KOption<String?>,
    val owner: KOption<String?>,
    val tag: KOption<String?>,
    val tags: KOption<List<String>>?,
    val checklistBody: ChecklistBodyIn?
) : DocumentBodyUpdateIn<ChecklistDocumentBody> {
    val type = DocumentBodyType.CHECKLIST
}
