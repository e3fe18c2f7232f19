package circlet.pipelines.common.api

/**
 * The key that names a compute pool (ComputePoolIdentifier.Key carries the same string).
 */
data class ComputePoolKey(val key: String) {
    companion object
}
