/*
 * Holds a cache rule: a store location, a local path, a store key and restore keys.
 */
package circlet.pipelines.api

data class FileCacheRuleDTO(
    val location : circlet.pipelines.api.FileStoreDTO,
    val localPath: String,
    val storeKey: String,
    val restoreKeys: Collection<String>
)
