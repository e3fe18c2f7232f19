/*
 * Sealed type for what a publishing run publishes; Packages lists package versions by name and
 * version.
 */
package circlet.client.api.packages

import circlet.platform.api.serialization.ApiSerializable

/**
 * What a publishing run publishes.
 */
@ApiSerializable
sealed class PublishingSource {
    @ApiSerializable
    data class Packages(val items: List<PackageVersionRef>) : PublishingSource()
}
