/*
 * Declares the marketplace API operations: fetching one app or the featured apps, counting apps,
 * installing one, and paging summaries. Every operation is a suspend function, so it must be
 * called from a coroutine.
 */
package circlet.client.api.apps

import circlet.platform.api.Api
import platform.common.ApiFlag
import platform.common.ApiFlags
import platform.common.SpaceOnPremiseVersions
import circlet.platform.api.Ref
import runtime.batch.Batch
import runtime.batch.BatchInfo

interface MarketplaceApps : Api {

    public object Flags : ApiFlags("marketplace") {
        public object AppCompatibilityStatus : ApiFlag(1, Flags, SpaceOnPremiseVersions.obsoleteV20232)
    }

    suspend fun getApp(appId: String): MarketplaceApp

    suspend fun getAppTotalCount(): Int

    suspend fun getFeaturedApps(): List<MarketplaceApp>

    /**
     * The result is an untyped Ref<*>, so callers must know which type it refers to.
     */
    suspend fun installApp(marketplaceAppId: String, name: String?, state: String?): Ref<*>

    /**
     * Returns raw JsonElement items rather than MarketplaceAppSummary, so callers decode each item
     * themselves.
     */
    suspend fun getAppSummaryBatch(
        query: String?,
        tags: List<String>,
        order: MarketplaceAppOrder?,
        batchInfo: BatchInfo?,
    ): Batch<runtime.json.JsonElement>
}
