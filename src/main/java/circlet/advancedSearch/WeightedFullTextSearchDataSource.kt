/*
 * Binds the full-text search base to FTSItem results as a weighted provider.
 */
package circlet.advancedSearch

import circlet.gotoEverything.FTSItem
import runtime.batchSource.WeightedBatchSourceProvider

class WeightedFullTextSearchDataSource : FullTextSearchDataSourceBase<FTSItem>(), WeightedBatchSourceProvider<FTSItem, String>
