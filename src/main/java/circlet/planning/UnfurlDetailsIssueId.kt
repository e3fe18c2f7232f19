/*
 * Names an issue by plain project and issue id strings; data class equality compares both.
 */
package circlet.planning

import circlet.platform.api.InlineUnfurlDetails
import circlet.platform.api.serialization.ApiSerializable
import platform.common.ApiFlagAnnotation

@ApiSerializable
@ApiFlagAnnotation
data class UnfurlDetailsIssueId(
    val projectId: String,
    val issueId: String
) : InlineUnfurlDetails
