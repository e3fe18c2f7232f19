/*
 * Pairs the default repository's data with a list of checkout entries for one snapshot.
 */
package circlet.pipelines.common.api

public data class ParametersSnapshotContext(
    public val defaultRepo: ParametersSnapshotRepoData,
    public val checkoutData: List<ParametersSnapshotCheckoutInfo>
)
