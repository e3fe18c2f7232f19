/*
 * Contract for stored package manifests: listing all, lookup by id with an optional single-version
 * filter, publishing with an optional dist-tag and tarball bytes, and unpublishing.
 */
package circlet.packages.npm.api.storage

interface NpmManifests {
    suspend fun list(): List<NpmPackage>
    suspend fun get(packageId: String, onlyThisVersion: String?): List<NpmPackage>
    suspend fun getAnyVersion(packageId: String): NpmPackage?
    suspend fun publish(newPackage: NpmPackage, distTag: String?, packageTgz: ByteArray): String?  // published version name
    suspend fun unpublishPackage(packageId: String)
    suspend fun unpublishPackageVersion(packageId: String, version: String)
}
