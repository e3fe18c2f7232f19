/*
 * Result of a dry cleanup: either totals with package versions, or a failure message.
 */
package circlet.client.api.packages

import circlet.platform.api.serialization.ApiSerializable

@ApiSerializable
sealed class DryCleanupResults {

    data class Results(
        val totalSize: Long,
        val totalCount: Int,
        val packageVersions: List<PackageVersionRef>
    ) : DryCleanupResults() {
        /**
         * Builds an empty result with zero size, zero count and no versions.
         */
        @Suppress("unused")
        constructor() : this(0, 0, emptyList())
    }

    data class Failure(val error: String) : DryCleanupResults()
}
