/*
 * Unwraps a flux item of (key, count) pairs into a map. For a repeated key, the last pair's count
 * wins.
 */
package circlet.code.review

import circlet.platform.client.FluxSourceItem
import circlet.platform.client.unwrapItem

private class ReviewCountsMapper : (FluxSourceItem<List<Pair<String?, Int>>, List<Pair<String?, Int>>>) -> Map<String?, Int> {
    override fun invoke(value: FluxSourceItem<List<Pair<String?, Int>>, List<Pair<String?, Int>>>) = value.unwrapItem().toMap()
}
