/*
 * Identifies a document permission context by document id; id "d1" prints as "Document: d1", and
 * equality compares the id.
 */
package circlet.client.api

import circlet.platform.api.annotations.HttpApiUrlParam
import circlet.platform.api.annotations.NotHttpApi
import circlet.platform.api.serialization.ApiSerializable

@ApiSerializable
@HttpApiUrlParam.Var
@NotHttpApi
data class DocumentPermissionContextIdentifier(val document: String) : PermissionContextIdentifier() {
    override fun toString(): String = "Document: $document"
}
