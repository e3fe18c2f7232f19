/*
 * Tarball distribution data; only tarball is var, so it can be reassigned after construction.
 */
package circlet.packages.npm.api.manifest

data class NpmDist(
    var tarball: String,
    val shasum: String? = null,
    val integrity: String? = null,
    val fileCount: Long? = null,
    val unpackedSize: Long? = null,
    val `npm-signature`: String? = null
)
