/*
 * Runs advancedSearchResult inside the decorator and casts the result to Batch<EntityHit>.
 */
package circlet.client.api.impl

import runtime.batch.Batch
import circlet.client.api.EntityHit
import circlet.client.api.search.SearchExpression
import runtime.batch.BatchInfo

/**
 * batchInfo and allowEmptyQuery change places here to match the parameter order of
 * advancedSearchResult.
 */
suspend fun FullTextSearchProxy.advancedSearch(key: String?, pattern: String?, expression: SearchExpression?, batchInfo: BatchInfo?, allowEmptyQuery: Boolean): Batch<EntityHit> = decorator.decorate { advancedSearchResult(key, pattern, expression, allowEmptyQuery, batchInfo) } as Batch<EntityHit>
