/*
 * A registry exposes an id, tag and manifest stores, and an optional source that is null by
 * default.
 */
package circlet.packages.npm.api.storage

interface NpmRegistry {
    val source: String? get() = null
    val registryId: String
    val tags: NpmDistTags
    val manifests: NpmManifests
}
