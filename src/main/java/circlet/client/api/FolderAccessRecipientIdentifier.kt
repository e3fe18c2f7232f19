/*
 * Serializable form that names a recipient and a folder access level, both nullable, with no
 * inherited flag.
 */
package circlet.client.api

import circlet.platform.api.serialization.ApiSerializable

@ApiSerializable
class FolderAccessRecipientIdentifier(
    val access: FolderSharingAccessType?,
    val recipient: PermissionsRecipientIdentifier?
) : AccessRecipientIdentifier<FolderSharingAccessType>
