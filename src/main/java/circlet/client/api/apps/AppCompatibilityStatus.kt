/*
 * Outcome of an app compatibility check: either compatible or one of four mismatch cases. Their
 * version arguments are plain constructor parameters, not properties, so they cannot be read back
 * from an instance.
 */
package circlet.client.api.apps

sealed class AppCompatibilityStatus {
    object Compatible : AppCompatibilityStatus()
    class SpaceVersionIsTooNew(version: String) : AppCompatibilityStatus()
    class SpaceCloudRequired(spaceVersion: String, cloudVersion: String) : AppCompatibilityStatus()
    class OnPremUpgradeRequired(version: String) : AppCompatibilityStatus()
    class AppRequiresUnknownVersion(version: String) : AppCompatibilityStatus()
}
