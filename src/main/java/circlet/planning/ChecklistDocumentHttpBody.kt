/*
 * Gives the HTTP-facing form of a checklist document body, which exposes only a required checklist
 * reference and the CHECKLIST type.
 */
package circlet.planning

import circlet.client.api.DocumentBodyType
import circlet.client.api.DocumentHttpBody
import circlet.platform.api.Ref
import circlet.platform.api.serialization.ApiSerializable

@ApiSerializable
class ChecklistDocumentHttpBody( val checklist: Ref<Checklist>): DocumentHttpBody {
    val type = DocumentBodyType.CHECKLIST
}
