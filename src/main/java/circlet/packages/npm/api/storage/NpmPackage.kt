/*
 * One package version as id, version and raw JSON, with nullable tarball bytes.
 */
package circlet.packages.npm.api.storage

import kotlinx.serialization.json.JsonElement

interface NpmPackage {
    val id: String
    val version: String
    val raw: JsonElement
    suspend fun pkgTgz(): ByteArray?
}
