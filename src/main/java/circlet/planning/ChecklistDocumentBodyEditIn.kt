package circlet.planning

import circlet.client.api.DocumentBodyType
import circlet.client.api.DocumentBodyUpdateIn
import circlet.platform.api.KOption
import circlet.platform.api.serialization.ApiSerializable

/**
 * Edit input for a checklist document. KOption fields distinguish "leave unchanged" from "set to
 * null". The tags option itself may also be absent.
 */
@ApiSerializable
class ChecklistDocumentBodyEditIn(
    override val description: KOption<String?>,
    override val owner: KOption<String?>,
    override val tag: KOption<String?>,
    override val tags: KOption<List<String>>?,
    val checklistBody: ChecklistBodyIn?
) : DocumentBodyUpdateIn<ChecklistDocumentBody> {
    override val type = DocumentBodyType.CHECKLIST
}
