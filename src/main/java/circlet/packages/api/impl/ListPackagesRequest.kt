/*
 * Builds the JSON arguments for the GlobalPackages listPackages call and sends it. The layout
 * matches listPackageVersionsRequest, but without name or sortOrder. The type and repository
 * strings come first, then object nodes for filters and batchInfo are passed to their value
 * contexts' consumers.
 */
package circlet.packages.api.impl

import circlet.client.api.packages.PackagesFilters
import circlet.platform.client.ApiService
import com.fasterxml.jackson.databind.node.JsonNodeFactory
import com.fasterxml.jackson.databind.node.ObjectNode
import runtime.batch.BatchInfo
import runtime.json.JsonBuilderContext
import runtime.json.JsonObjectWrapper
import runtime.json.objectMapper

internal suspend fun GlobalPackagesProxy.listPackagesRequest(packageType: String?, repository: String?, filters: PackagesFilters?, batchInfo: BatchInfo?): Any? {
    val factory = JsonNodeFactory(false)
    val node = ObjectNode(factory)
    val context = JsonBuilderContext(node, factory, objectMapper)
    // As in listPackageVersionsRequest, packageType travels under the key type.
    context.addString("type", packageType)
    context.addString("repository", repository)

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

    // Returns Any? from listPackagesParser, and listPackages casts it to a PackageData batch.
    return ApiService.callNotNullDefaults<Any?>(null, "GlobalPackages", "listPackages", JsonObjectWrapper(node), true, ::listPackagesParser)
}
