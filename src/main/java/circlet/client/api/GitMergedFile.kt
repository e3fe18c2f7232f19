package circlet.client.api

import circlet.platform.api.serialization.ApiSerializable

/**
 * A file in a merge preview. name is the path after the merge, oldName the path before a rename;
 * sourceId, baseId and targetId are the blob ids on each side (null where the file is missing).
 */
@ApiSerializable
data class GitMergedFile(
    val name: String,
    val oldName: String?,
    val sourceId: String?,
    val baseId: String?,
    val targetId: String?,
    val conflicting: Boolean
)
