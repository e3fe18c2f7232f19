/*
 * Unwraps a flux item into its list of quick-filter stats unchanged. ReviewCountsMapper handles
 * counts the same way but builds a map instead.
 */
package circlet.code.review

import circlet.code.api.ReviewListQuickFilterStats
import circlet.platform.client.FluxSourceItem
import circlet.platform.client.unwrapItem

private class ReviewStatsMapper : (FluxSourceItem<List<ReviewListQuickFilterStats>, List<ReviewListQuickFilterStats>>) -> List<ReviewListQuickFilterStats> {
    override fun invoke(item: FluxSourceItem<List<ReviewListQuickFilterStats>, List<ReviewListQuickFilterStats>>) = item.unwrapItem()
}
