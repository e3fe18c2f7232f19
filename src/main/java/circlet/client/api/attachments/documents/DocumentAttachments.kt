/*
 * API for document attachments with its own flag set; removeEntityAttachment suspends and takes
 * the attachment id as a string.
 */
package circlet.client.api.attachments.documents

import circlet.platform.api.Api
import platform.common.ApiFlag
import platform.common.ApiFlags
import platform.common.SpaceOnPremiseVersions

interface DocumentAttachments : Api {
    object Flags : ApiFlags("document-attachments") {
        object Attachments : ApiFlag(1, Flags, SpaceOnPremiseVersions.obsoleteV20232)
    }

    suspend fun removeEntityAttachment(attachmentIdAsString: String)
}
