package circlet.client.api

import circlet.platform.api.serialization.ApiSerializable

/**
 * A file in a merge preview. name is the path after the merge, oldName the path before a rename;
 * sourceId, baseId and targetId are the blob ids on each side (null where the file is missing);
 * diffSize the added and deleted line counts, when known.
 */
@ApiSerializable
data class GitMergedFile(
    val name: String,
    val oldName: String?,
    val sourceId: String?,
    val baseId: String?,
    val targetId: String?,
    val conflicting: Boolean,
    val diffSize: GitDiffSize? = null
)
