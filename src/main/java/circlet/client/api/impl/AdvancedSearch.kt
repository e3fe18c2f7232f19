package circlet.client.api.impl

import circlet.client.api.search.SearchExpression
import runtime.batch.BatchInfo

/**
 * Argument order differs from advancedSearchResult: batchInfo is passed last there.
 */
suspend fun FullTextSearchProxy.advancedSearch(key: String?, pattern: String?, expression: SearchExpression?, batchInfo: BatchInfo?, allowEmptyQuery: Boolean): SearchResponse = decorator.decorate { advancedSearchResult(key, pattern, expression, allowEmptyQuery, batchInfo) } as SearchResponse
