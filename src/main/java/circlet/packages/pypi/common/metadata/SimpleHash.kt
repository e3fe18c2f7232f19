/*
 * Pairs a hash algorithm name with its value, as split from a link fragment.
 */
package circlet.packages.pypi.common.metadata

data class SimpleHash(
    val hashFunction: String,
    val hash: String
)
