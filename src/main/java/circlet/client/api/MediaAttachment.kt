/*
 * Serializable marker interface that narrows AttachmentIn to media attachments and adds no
 * members.
 */
package circlet.client.api

import circlet.platform.api.serialization.ApiSerializable

@ApiSerializable
public interface MediaAttachment : AttachmentIn
