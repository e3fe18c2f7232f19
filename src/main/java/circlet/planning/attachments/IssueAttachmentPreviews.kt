/*
 * Declares an API, keyed by project, attachment and preview variant, with a nullable preview-info
 * lookup and a nullable Boolean check, both marked for the flags defined below.
 */
package circlet.planning.attachments

import circlet.client.api.attachments.PreviewInfo
import circlet.common.media.PreviewVariant
import circlet.platform.api.Api
import platform.common.ApiFlag
import platform.common.ApiFlagAnnotation
import platform.common.ApiFlags
import platform.common.SpaceOnPremiseVersions

interface IssueAttachmentPreviews : Api {
    @ApiFlagAnnotation
    suspend fun loadPreviewInfo(projectId: String, attachmentId: String, variant: PreviewVariant): PreviewInfo?

    @ApiFlagAnnotation
    suspend fun checkPreviewAvailable(projectId: String, attachmentId: String, variant: PreviewVariant): Boolean?

    object Flags : ApiFlags("issue-attachment-previews") {
        // Flag 1 of the issue-attachment-previews group, tied to
        // SpaceOnPremiseVersions.obsoleteV20231.
        object Previews: ApiFlag(1, Flags, SpaceOnPremiseVersions.obsoleteV20231)
    }
}
