/*
 * Carries the details for unfurling a code diff snippet: a header message with its attachments,
 * inline diff lines, a selected span given by an index and a count, and optional source and target
 * branch names. It is shown only under the CodeDiffSnippets API flag.
 */
package circlet.client.api.code

import circlet.client.api.AttachmentInfo
import circlet.client.api.mc.MCMessage
import circlet.platform.api.AttachmentUnfurlDetails
import circlet.platform.api.serialization.ApiSerializable
import platform.common.ApiFlagAnnotation
import runtime.code.InlineDiffLine

@ApiSerializable
@ApiFlagAnnotation(CodeUnfurlsApiFlags.CodeDiffSnippets::class)
data class UnfurlDetailsCodeDiffSnippet(
    val header: MCMessage,
    val headerAttachments: List<AttachmentInfo>,
    val lines: List<InlineDiffLine>,
    val selectedLineIndex: Int,
    val selectedLinesCount: Int,
    val sourceBranch: String?,
    val targetBranch: String?
) : AttachmentUnfurlDetails
