/*
 * Returns the AutoUpdateIssueStatusOnMergeRequestMerge tier feature flag, reading the live value
 * through the given trackable.
 */
package circlet.code.review

import circlet.client.api.TierFeature
import circlet.tiers.TiersVm
import runtime.reactive.XTrackableLifetimed

internal class AutoUpdateTierFeatureLambda(private val tiers: TiersVm) {
    public fun invoke(trackable: XTrackableLifetimed): Boolean {
        return trackable.read(tiers.hasFeatureLive(TierFeature.AutoUpdateIssueStatusOnMergeRequestMerge))
    }
}
