/*
 * Serializable pairing of a document sharing access type with a permissions recipient identifier;
 * both values may be null.
 */
package circlet.client.api

import circlet.platform.api.serialization.ApiSerializable

@ApiSerializable
class DocumentAccessRecipientIdentifier(
    val accessType: DocumentSharingAccessType?,
    val recipientIdentifier: PermissionsRecipientIdentifier?
) : AccessRecipientIdentifier<DocumentSharingAccessType>
