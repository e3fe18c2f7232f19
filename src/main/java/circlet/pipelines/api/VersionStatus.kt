/*
 * Marks a version as either Outdated or Active, with no other value.
 */
package circlet.pipelines.api

enum class VersionStatus {
    Outdated,
    Active
}
