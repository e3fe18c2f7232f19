/*
 * Records a resolved commit, its optional ref and where the revision came from.
 */
package circlet.pipelines.common.api

public data class ResolvedRevision(
    val ref: String?,
    val commit: String,
    val source: Source
) {
    enum class Source { HEAD_SNAPSHOT, CLONED, GIT_PUSH, MERGE_REQUEST_SOURCE, MERGE_REQUEST_TARGET, MANUAL_INPUT, SAFE_MERGE }
}
