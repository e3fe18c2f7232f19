/*
 * Wraps a batch of merged files as the WithAnchors payload, together with the code discussions
 * and, when not null, the code issues propagated onto those files.
 */
package circlet.code.api

import circlet.client.api.GitMergedFile
import circlet.platform.api.serialization.ApiSerializable
import platform.common.ApiFlagAnnotation
import runtime.batch.Batch

@ApiSerializable
@ApiFlagAnnotation
class MergeRequestFilesWithAnchors(
    val payload: Batch<GitMergedFile>,
    val discussions: List<PropagatedCodeDiscussion>,
    val issues: List<PropagatedCodeIssue>?
) : WithAnchors<Batch<GitMergedFile>>
