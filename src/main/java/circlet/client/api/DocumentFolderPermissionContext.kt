/*
 * Wraps a folder reference as a permission context whose identifier carries only the folder's id.
 */
package circlet.client.api

import circlet.platform.api.Ref
import circlet.platform.api.annotations.NotHttpApi
import circlet.platform.api.serialization.ApiSerializable

@ApiSerializable
@NotHttpApi
data class DocumentFolderPermissionContext(val folder: Ref<DocumentFolder>) : PermissionContextApi {
    /**
     * A new identifier is built on every read; because it is a data class, two reads compare
     * equal.
     */
    override val identifier: PermissionContextIdentifier get() = DocumentFolderPermissionContextIdentifier(
        folder.id
    )
}
