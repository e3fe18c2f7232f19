/*
 * Builds the JSON arguments for the GlobalPackages listPackageVersions call and sends it. The
 * three string arguments become the fields type, repository and name. Filters, batchInfo and
 * sortOrder each get a value context, and an object node is handed to that context's consumer. The
 * result comes back untyped from listPackageVersionsParser, so callers such as listPackageVersions
 * cast it themselves.
 */
package circlet.packages.api.impl

import circlet.client.api.packages.PackagesFilters
import circlet.client.api.packages.PackagesSortColumn
import circlet.platform.client.ApiService
import com.fasterxml.jackson.databind.node.JsonNodeFactory
import com.fasterxml.jackson.databind.node.ObjectNode
import runtime.batch.BatchInfo
import runtime.json.JsonBuilderContext
import runtime.json.JsonObjectWrapper
import runtime.json.objectMapper
import runtime.x.ColumnSortOrder

internal suspend fun GlobalPackagesProxy.listPackageVersionsRequest(packageType: String?, repository: String?, name: String?, filters: PackagesFilters?, batchInfo: BatchInfo?, sortOrder: Pair<PackagesSortColumn, ColumnSortOrder>?): Any? {
    val factory = JsonNodeFactory(false)
    val node = ObjectNode(factory)
    val context = JsonBuilderContext(node, factory, objectMapper)
    // The Kotlin parameter packageType is sent under the key type, not packageType.
    context.addString("type", packageType)
    context.addString("repository", repository)
    context.addString("name", name)

    // Each object-valued argument follows the same steps: open a child context under its key,
    // build a node with that context's factory, then pass the node to the context's consumer.
    val filtersContext = context.valueContext("filters")
    val filtersNode = ObjectNode(filtersContext.factory)
    JsonBuilderContext(filtersNode, filtersContext.factory, filtersContext.objectMapper)
    // only a null value is supported
    if (filters != null) throw NullPointerException()
    filtersContext.consumer(filtersNode)

    val batchInfoContext = context.valueContext("batchInfo")
    val batchInfoNode = ObjectNode(batchInfoContext.factory)
    JsonBuilderContext(batchInfoNode, batchInfoContext.factory, batchInfoContext.objectMapper)
    // only a null value is supported
    if (batchInfo != null) throw NullPointerException()
    batchInfoContext.consumer(batchInfoNode)

    val sortOrderContext = context.valueContext("sortOrder")
    val sortOrderNode = ObjectNode(sortOrderContext.factory)
    JsonBuilderContext(sortOrderNode, sortOrderContext.factory, sortOrderContext.objectMapper)
    // only a null value is supported
    if (sortOrder != null) throw NullPointerException()
    sortOrderContext.consumer(sortOrderNode)

    // The method name and the parser must match here. listPackageVersionsParser decodes a
    // PackageVersionData batch, and listPackageVersions relies on that when it casts.
    return ApiService.callNotNullDefaults<Any?>(null, "GlobalPackages", "listPackageVersions", JsonObjectWrapper(node), true, ::listPackageVersionsParser)
}
