/*
 * A serializable entry that pairs a folder access level with a permissions recipient and says
 * whether the entry is inherited; access and recipient may each be null.
 */
package circlet.client.api

import circlet.platform.api.serialization.ApiSerializable

@ApiSerializable
class FolderAccessRecipient(
    val access: FolderSharingAccessType?,
    val recipient: PermissionsRecipient?,
    val inherited: Boolean
) : AccessRecipient<FolderSharingAccessType>
