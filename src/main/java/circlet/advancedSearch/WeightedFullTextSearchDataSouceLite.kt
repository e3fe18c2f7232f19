/*
 * Binds the full-text search base to plain SortableItem results as a weighted provider.
 */
package circlet.advancedSearch

import runtime.batchSource.SortableItem
import runtime.batchSource.WeightedBatchSourceProvider

class WeightedFullTextSearchDataSouceLite : FullTextSearchDataSourceBase<SortableItem>(), WeightedBatchSourceProvider<SortableItem, String>
