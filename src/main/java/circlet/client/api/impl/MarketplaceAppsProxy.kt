/*
 * Implements MarketplaceApps as a client proxy that sends each call to the "MarketplaceApps"
 * service over ApiService. Every method builds its request body as a Jackson ObjectNode through a
 * JsonBuilderContext, wraps it in a JsonObjectWrapper and hands a parser lambda that turns the
 * response into the declared return type. installApp runs its whole build-and-call inside
 * decorator.decorate. The other four methods call ApiService.callNotNullDefaults directly, so the
 * decorator does not apply to them. Nothing is kept between calls apart from the service and
 * decorator given to the constructor.
 */
package circlet.client.api.impl

import circlet.platform.api.Ref
import circlet.platform.client.ApiDecorator
import circlet.platform.client.ApiService
import com.fasterxml.jackson.databind.node.JsonNodeFactory
import com.fasterxml.jackson.databind.node.ObjectNode
import runtime.json.JsonBuilderContext
import runtime.json.JsonObjectWrapper
import runtime.json.objectMapper
import androidx.profileinstaller.CommonHelpers
import circlet.client.api.apps.MarketplaceApp
import circlet.client.api.apps.MarketplaceAppOrder
import circlet.client.api.apps.MarketplaceApps
import runtime.batch.Batch
import runtime.batch.BatchInfo
import runtime.json.JsonArrayBuilderContext
import runtime.json.asInt
import runtime.json.asValue

class MarketplaceAppsProxy(val service: ApiService, val decorator: ApiDecorator) : MarketplaceApps {
    override public suspend fun installApp(
        marketplaceAppId: String,
        name: String?,
        state: String?
    ): Ref<*> {
        // The body is built inside the decorate block, so the decorator's lambda covers both
        // building the request and calling the service.
        val result = decorator.decorate {
            val factory = JsonNodeFactory(false)
            val params = ObjectNode(factory)
            val json = JsonBuilderContext(params, factory, objectMapper)
            json.putValue("marketplaceAppId", marketplaceAppId)
            // When name or state is null, its key is left out of the body entirely rather than
            // sent as a JSON null.
            if (name != null) {
                json.putValue("name", name)
            }
            if (state != null) {
                json.putValue("state", state)
            }
            // The response is read as a reference by parseRef, which fills the Ref<*> return
            // value.
            service.callNotNull("MarketplaceApps", "installApp", JsonObjectWrapper(params), true) { element, context ->
                parseRef(element, context)
            }
        }
        return result
    }

    override suspend fun getAppSummaryBatch(
        query: String?,
        tags: List<String>,
        order: MarketplaceAppOrder?,
        batchInfo: BatchInfo?
    ): Batch<runtime.json.JsonElement> {
        val nodeFactory = CommonHelpers.newNodeFactory(Unit, 0)
        val __data = ObjectNode(nodeFactory)
        val builder = JsonBuilderContext(__data, nodeFactory, objectMapper)

        if (query != null) {
            builder.putValue("query", query)
        }
        // The "tags" key is always written as an array, so an empty list goes out as [] and is
        // never omitted.
        tags.let {
            val tmpArr = CommonHelpers.newArrayNode(builder.factory, builder.factory)
            builder.node.replace("tags", tmpArr)
            val tmpArrCtx = JsonArrayBuilderContext(tmpArr, builder.factory, builder.mapper)
            // Tags are added in list order, and duplicates are kept, so ["a", "a"] is sent as two
            // elements.
            for (i in tags) {
                tmpArrCtx.addValue(i)
            }
        }
        builder.field("order").apply {
            when (order) {
                null -> Unit
                // a non-null order cannot be serialized here
                else -> throw NullPointerException()
            }
        }
        val batchInfoCtx = builder.field("batchInfo")
        val batchInfoNode = CommonHelpers.newObjectNode(batchInfoCtx.factory, batchInfoCtx.factory)
        JsonBuilderContext(batchInfoNode, batchInfoCtx.factory, batchInfoCtx.mapper)
        if (batchInfo != null) {
            // a non-null batch info cannot be serialized here
            throw NullPointerException()
        }
        batchInfoCtx.sink(batchInfoNode)

        val result = ApiService.callNotNullDefaults<Batch<runtime.json.JsonElement>>(
            service,
            "MarketplaceApps",
            "getAppSummaryBatch",
            JsonObjectWrapper(__data),
            true
        ) { data, ctx ->
            parseBatch(data, ctx) { item, _ -> item }
        }
        return result


    }

    override suspend fun getApp(appId: String): MarketplaceApp {
        val nodeFactory = CommonHelpers.newNodeFactory(Unit, 0)
        val __data = ObjectNode(nodeFactory)
        val builder = JsonBuilderContext(__data, nodeFactory, objectMapper)

        // writes the id into the body and wraps it
        val wrapper = CommonHelpers.addStringFieldAndWrap(builder, "marketplaceAppId", appId, __data)

        val result = ApiService.callNotNullDefaults<MarketplaceApp>(
            service,
            "MarketplaceApps",
            "getApp",
            wrapper,
            true
        ) { data, ctx ->
            parseRecord<MarketplaceApp>(data, ctx, "MarketplaceApp")
        }
        return result

    }

    override suspend fun getAppTotalCount(): Int {
        val nodeFactory = CommonHelpers.newNodeFactory(Unit, 0)
        val __data = ObjectNode(nodeFactory)
        JsonBuilderContext(__data, nodeFactory, objectMapper)


        // The method takes no arguments, so the request body is an empty JSON object.
        val result = ApiService.callNotNullDefaults<Int>(
            service,
            "MarketplaceApps",
            "getAppTotalCount",
            JsonObjectWrapper(__data),
            true
        ) { data, ctx ->
            data.asValue().asInt()
        }
        return result
    }

    override suspend fun getFeaturedApps(): List<MarketplaceApp> {
        val nodeFactory = CommonHelpers.newNodeFactory(Unit, 0)
        val __data = ObjectNode(nodeFactory)
        JsonBuilderContext(__data, nodeFactory, objectMapper)

        // parseFeaturedApps turns the response into the list of MarketplaceApp records.
        val result = ApiService.callNotNullDefaults<List<MarketplaceApp>>(
            service,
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
