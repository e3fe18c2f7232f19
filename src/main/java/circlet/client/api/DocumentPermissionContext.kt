/*
 * Wraps a document reference as a permission context; the identifier is rebuilt from the
 * document's id on each read.
 */
package circlet.client.api

import circlet.platform.api.Ref
import circlet.platform.api.annotations.NotHttpApi
import circlet.platform.api.serialization.ApiSerializable

@ApiSerializable
@NotHttpApi
data class DocumentPermissionContext(val document: Ref<Document>) : PermissionContextApi {
    override val identifier: PermissionContextIdentifier get() = DocumentPermissionContextIdentifier(
        document.id
    )
}
