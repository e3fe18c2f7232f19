/*
 * Identifies a document folder permission context by the folder's id string, compared by value as
 * a data class.
 */
package circlet.client.api

import circlet.platform.api.annotations.HttpApiUrlParam
import circlet.platform.api.annotations.NotHttpApi
import circlet.platform.api.serialization.ApiSerializable

@ApiSerializable
@HttpApiUrlParam.Var
@NotHttpApi
data class DocumentFolderPermissionContextIdentifier(
    val folder: String
) : PermissionContextIdentifier() {
    /**
     * Readable form: folder "f1" prints as "Document folder: f1".
     */
    override fun toString(): String = "Document folder: $folder"
}
