package circlet.client.api.impl

import androidx.profileinstaller.d_2
import circlet.client.api.apps.MarketplaceApp
import circlet.client.api.apps.MarketplaceAppOrder
import circlet.client.api.apps.MarketplaceApps
import circlet.platform.client.ApiService
import com.fasterxml.jackson.databind.node.ObjectNode
import runtime.batch.Batch
import runtime.batch.BatchInfo
import runtime.json.JsonArrayBuilderContext
import runtime.json.JsonBuilderContext
import runtime.json.JsonObjectWrapper
import runtime.json.asInt
import runtime.json.asValue
import runtime.json.defaultOptions

/**
 * Each method builds a fresh JSON object body and calls the named "MarketplaceApps" method through
 * ApiService, decoding the reply with its own parser.
 */
internal class MarketplaceAppsProxy : MarketplaceApps {

    override suspend fun getAppSummaryBatch(
        query: String?,
        tags: List<String>,
        order: MarketplaceAppOrder?,
        batchInfo: BatchInfo?
    ): Batch<runtime.json.JsonElement> {
        val nodeFactory = d_2.k(Unit, 0)
        val __data = ObjectNode(nodeFactory)
        val builder = JsonBuilderContext(__data, nodeFactory, defaultOptions)

        // A null query is left out of the body rather than written as null.
        if (query != null) {
            builder.put("query", query)
        }
        // "tags" is always written, as an empty array when the list is empty, so the server never
        // sees it missing.
        tags.let {
            val tmpArr = d_2.h(builder.factory, builder.factory)
            builder.node.Y("tags", tmpArr)
            val tmpArrCtx = JsonArrayBuilderContext(tmpArr, builder.factory, builder.options)
            for (i in tags) {
                tmpArrCtx.add(i)
            }
        }
        builder.field("order").apply {
            when (order) {
                // A non-null order always fails the call with NullPointerException before any
                // request is sent; only null leaves the "order" field unset.
                null -> Unit
                // a non-null order cannot be serialized here
                else -> throw NullPointerException()
            }
        }
        val batchInfoCtx = builder.field("batchInfo")
        // The empty object is built and attached even when batchInfo is null, so "batchInfo" is
        // always present in the body.
        val batchInfoNode = d_2.l(batchInfoCtx.factory, batchInfoCtx.factory)
        JsonBuilderContext(batchInfoNode, batchInfoCtx.factory, batchInfoCtx.options)
        // Passing any batchInfo throws before the request, so callers get paging only through the
        // server's defaults.
        if (batchInfo != null) {
            // a non-null batch info cannot be serialized here
            throw NullPointerException()
        }
        batchInfoCtx.consumer(batchInfoNode)

        val result = ApiService.callNotNullDefaults<Batch<runtime.json.JsonElement>>(
            null,
            "MarketplaceApps",
            "getAppSummaryBatch",
            JsonObjectWrapper(__data),
            true
        ) { data, ctx ->
            parseAppSummaryBatch(data, ctx)
        }
        return result


    }



    override suspend fun getApp(appId: String): MarketplaceApp {
        val nodeFactory = d_2.k(Unit, 0)
        val __data = ObjectNode(nodeFactory)
        val builder = JsonBuilderContext(__data, nodeFactory, defaultOptions)

        // writes the id into the body and wraps it
        val wrapper = d_2.v(builder, "marketplaceAppId", appId, __data)

        val result = ApiService.callNotNullDefaults<MarketplaceApp>(
            null,
            "MarketplaceApps",
            "getApp",
            wrapper,
            true
        ) { data, ctx ->
            asType(data, ctx)
        }
        return result

    }

    override suspend fun getAppTotalCount(): Int {
        val nodeFactory = d_2.k(Unit, 0)
        val __data = ObjectNode(nodeFactory)
        // The method takes no arguments, so the request body stays an empty object.
        JsonBuilderContext(__data, nodeFactory, defaultOptions)


        val result = ApiService.callNotNullDefaults<Int>(
            null,
            "MarketplaceApps",
            "getAppTotalCount",
            JsonObjectWrapper(__data),
            true
        ) { data, ctx ->
            asValue(data).asInt()
        }
        return result
    }

    override suspend fun getFeaturedApps(): List<MarketplaceApp> {
        val nodeFactory = d_2.k(Unit, 0)
        val __data = ObjectNode(nodeFactory)
        JsonBuilderContext(__data, nodeFactory, defaultOptions)

        val result = ApiService.callNotNullDefaults<List<MarketplaceApp>>(
            null,
            "MarketplaceApps",
            "getFeaturedApps",
            JsonObjectWrapper(__data),
            true
        ) { data, ctx ->
            parseFeaturedApps(data, ctx)
        }
        return result
    }

}
