package circlet.client.api

import circlet.platform.api.serialization.ApiSerializable

/**
 * Details are nullable, so an entry may carry no attachment at all.
 */
@ApiSerializable
data class AttachmentInfo(val details: Attachment?)
