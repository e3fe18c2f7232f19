/*
 * Public entry point that runs additionalItemsResult inside the proxy's decorator and casts the
 * untyped result to a list of AdditionalItem.
 */
package circlet.client.api.impl

import circlet.client.api.AdditionalType
import circlet.client.api.FTSQueryFilter

suspend fun FullTextSearchProxy.additionalItems(query: String?, queryFilters: List<FTSQueryFilter>?, quick: Boolean, allowEmptyQuery: Boolean, additionalTypes: List<AdditionalType>): List<AdditionalItem> = decorator.decorate { additionalItemsResult(query, queryFilters, quick, allowEmptyQuery, additionalTypes) } as List<AdditionalItem>
