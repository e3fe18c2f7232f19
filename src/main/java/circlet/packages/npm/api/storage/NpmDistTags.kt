/*
 * Contract for reading tags mapped to versions and setting a tag.
 */
package circlet.packages.npm.api.storage

interface NpmDistTags {
    suspend fun listTaggedVersions(): Map<String, String>
    suspend fun add(tag: String, value: String)
}
