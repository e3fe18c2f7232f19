package circlet.code.review

import circlet.platform.client.FluxSourceItem
import circlet.platform.client.unwrapItem

private class ReviewStatsMapper : (FluxSourceItem<List<QuickFilterStats>>) -> List<QuickFilterStats> {
    /**
     * Only unwraps the flux item; the list is passed on unchanged.
     */
    override fun invoke(item: FluxSourceItem<List<QuickFilterStats>>) = item.unwrapItem()
}
