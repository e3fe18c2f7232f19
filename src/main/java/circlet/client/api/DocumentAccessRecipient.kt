/*
 * Serializable pairing of a document sharing access type with a permissions recipient, plus a flag
 * marking the access as inherited.
 */
package circlet.client.api

import circlet.platform.api.serialization.ApiSerializable

@ApiSerializable
class DocumentAccessRecipient(
    val accessType: DocumentSharingAccessType?,
    val recipient: PermissionsRecipient?,
    val inherited: Boolean
) : AccessRecipient<DocumentSharingAccessType>
