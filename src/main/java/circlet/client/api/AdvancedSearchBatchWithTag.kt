/*
 * Labels a batch of additional search items with a string tag.
 */
package circlet.client.api

import runtime.batch.Batch

public class AdvancedSearchBatchWithTag(
    public val tag: String,
    public val batch: Batch<AdvancedSearchAdditionalItem>
)
