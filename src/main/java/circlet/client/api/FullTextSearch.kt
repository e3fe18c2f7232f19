/*
 * Declares a suspending full-text search API whose default methods only forward to the abstract
 * members at its end, which implementations must supply. searchWithOperand calls advancedSearch,
 * fetchSuggestions calls additionalAdvancedSearchItems, searchEntities calls search, findByQuery
 * calls profiles and getSearchAreas calls searchAreas. Each forwarder passes its arguments in
 * order, so a parameter's meaning follows the target's name rather than its own. For example,
 * loadAll arrives as allowEmptyQuery and special arrives as quick. Overriding a forwarder cuts it
 * off from its target.
 */
package circlet.client.api

import circlet.client.api.search.SearchEntityModel
import circlet.client.api.search.SearchExpression
import circlet.platform.api.Api
import platform.common.ApiFlag
import platform.common.ApiFlagAnnotation
import platform.common.ApiFlags
import platform.common.SpaceOnPremiseVersions
import runtime.batch.Batch
import runtime.batch.BatchInfo

interface FullTextSearch : Api {
    /**
     * loadAll is passed on as allowEmptyQuery, and operand may stay null.
     */
    @ApiFlagAnnotation
    suspend fun searchWithOperand(
        index: String,
        query: String,
        batchInfo: BatchInfo,
        operand: SearchExpression.Operand?,
        loadAll: Boolean
    ): Batch<EntityHit> = advancedSearch(index, query, batchInfo, operand, loadAll)

    /**
     * Through argument order, dataFilter becomes additionalTypes and justMyCards becomes
     * allowEmptyQuery.
     */
    @ApiFlagAnnotation
    suspend fun fetchSuggestions(q: String, dataFilter: List<String>, justMyCards: Boolean): List<SearchAreaModel> =
        additionalAdvancedSearchItems(q, dataFilter, justMyCards)

    /**
     * types becomes keys and special becomes quick; filters may be null and is passed on as it is.
     */
    suspend fun searchEntities(
        batchInfo: BatchInfo,
        query: String,
        special: Boolean,
        loadAll: Boolean,
        types: List<String>,
        filters: List<FTSQueryFilter>?
    ): Batch<EntityHit> = search(batchInfo, query, special, loadAll, types, filters)

    suspend fun getSearchableEntities(): Batch<SearchEntityModel>

    suspend fun findByQuery(q: String, info: BatchInfo): Batch<EntityHit> = profiles(q, info)

    @ApiFlagAnnotation
    suspend fun getSearchAreas(): List<SearchAreaModel> = searchAreas()

    /**
     * Groups the flags under the "fts" name, each with its own number and a Space on-premise
     * version constant.
     */
    object Flags : ApiFlags("fts") {
        object BasicAdvancedSearchFilters : ApiFlag(2, Flags, SpaceOnPremiseVersions.obsoleteV20232)
        object AdditionalAdvancedSearchItems : ApiFlag(1, Flags, SpaceOnPremiseVersions.obsoleteV20231)
    }

    suspend fun profiles(
        query: String,
        batchInfo: BatchInfo,
    ): runtime.batch.Batch<circlet.client.api.EntityHit>

    suspend fun searchAreas(): List<SearchAreaModel>

    suspend fun advancedSearch(
        key: String,
        pattern: String,
        batchInfo: BatchInfo,
        expression: SearchExpression.Operand?,
        allowEmptyQuery: Boolean,
    ): runtime.batch.Batch<circlet.client.api.EntityHit>

    suspend fun additionalAdvancedSearchItems(
        query: String,
        additionalTypes: List<String>,
        allowEmptyQuery: Boolean,
    ): List<SearchAreaModel>

    suspend fun search(
        batchInfo: BatchInfo,
        query: String,
        quick: Boolean,
        allowEmptyQuery: Boolean,
        keys: List<String>,
        queryFilters: List<FTSQueryFilter>?,
    ): runtime.batch.Batch<circlet.client.api.EntityHit>
}
