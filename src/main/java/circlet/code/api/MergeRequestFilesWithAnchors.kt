package circlet.code.api

import circlet.client.api.GitMergedFile
import circlet.platform.api.serialization.ApiSerializable
import platform.common.ApiFlagAnnotation
import runtime.batch.Batch

/**
 * Carries a batch of merged files plus discussions and issues anchored in them; issues may be
 * null, which differs from an empty list.
 */
@ApiSerializable
@ApiFlagAnnotation
class MergeRequestFilesWithAnchors(
    override val payload: Batch<GitMergedFile>,
    override val discussions: List<PropagatedCodeDiscussion>,
    override val issues: List<PropagatedCodeIssue>?
) : WithAnchors<Batch<GitMergedFile>>
