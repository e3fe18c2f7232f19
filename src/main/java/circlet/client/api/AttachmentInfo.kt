package circlet.client.api

import circlet.platform.api.serialization.ApiSerializable

/**
 * The attachment is nullable, so an entry may carry none at all.
 */
@ApiSerializable
data class AttachmentInfo(val attachment: Attachment?)
