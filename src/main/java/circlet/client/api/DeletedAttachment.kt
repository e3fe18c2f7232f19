/*
 * Stands in for an attachment by keeping only the deleted item's identity, and always reports no
 * name.
 */
package circlet.client.api

import circlet.platform.api.serialization.ApiSerializable

@ApiSerializable
data class DeletedAttachment(val deletedIdentity: String) : Attachment {
    override fun identity(): String {
        return deletedIdentity
    }
    override val name: String?
        get() = null
}
