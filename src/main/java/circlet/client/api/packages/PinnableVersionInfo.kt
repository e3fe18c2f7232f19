package circlet.client.api.packages

/**
 * A package version that can be pinned (kept from cleanup).
 */
interface PinnableVersionInfo {
    val type: PackageType
    val repository: String
    val name: String
    val version: String
    val tags: List<String>?
    val pinned: Boolean
}
