/*
 * Builds the request for the "searchPackages" call of the "GlobalPackages" service and returns the
 * parsed response. The body has a "type" string, a nested "filters" object and a nested
 * "batchInfo" object. Each nested object is built through a field builder whose sink attaches the
 * finished node. The response goes through GlobalPackagesProxySearchPackagesParser1, which uses
 * parseBatchPackageVersionData.
 */
package circlet.packages.api.impl

import androidx.profileinstaller.CommonHelpers
import circlet.client.api.packages.PackagesFilters
import circlet.platform.client.ApiService
import com.fasterxml.jackson.databind.node.ObjectNode
import runtime.batch.BatchInfo
import runtime.json.JsonBuilderContext
import runtime.json.JsonObjectWrapper
import runtime.json.objectMapper

internal class GlobalPackagesProxySearchPackagesResult1(
    val proxy: GlobalPackagesProxy,
    val type: String?,
    val filters: PackagesFilters?,
    val batchInfo: BatchInfo?
) : suspend (Object) -> Object {
  public override suspend fun invoke(result: Object): Object {
    val nodeFactory = CommonHelpers.newNodeFactory(result, 0)
    val `obj` = ObjectNode(nodeFactory)
    val json = JsonBuilderContext(`obj`, nodeFactory, objectMapper)
    json.putString("type", type)
    // The nested fields follow one pattern: the field builder supplies its own node factory and
    // mapper, an object node is made from them, and the builder's sink then attaches that node
    // under the field name.
    val filtersField = json.fieldBuilder("filters")
    val nodeFactory_0 = filtersField.nodeFactory
    val filtersObj = CommonHelpers.newObjectNode(nodeFactory_0, nodeFactory_0)
    val json_0 = JsonBuilderContext(filtersObj, nodeFactory_0, filtersField.mapper)
    val filtersArg = filters
    if (filtersArg != null) {
      throw NullPointerException()
    }
    // When filters is null, nothing is added to filtersObj, so "filters" is written as an empty
    // object.
    filtersField.sink.invoke(filtersObj)
    val batchInfoField = json.fieldBuilder("batchInfo")
    val nodeFactory_1 = batchInfoField.nodeFactory
    val batchInfoObj = CommonHelpers.newObjectNode(nodeFactory_1, nodeFactory_1)
    val json_1 = JsonBuilderContext(batchInfoObj, nodeFactory_1, batchInfoField.mapper)
    val batchInfoArg = batchInfo
    if (batchInfoArg != null) {
      throw NullPointerException()
    }
    // "batchInfo" follows the same path, so a null batchInfo gives an empty "batchInfo" object.
    batchInfoField.sink.invoke(batchInfoObj)
    // Unlike the other calls here, this one uses callNotNullDefaults with a parser and returns the
    // parsed value instead of Unit.
    return ApiService.callNotNullDefaults(null, "GlobalPackages", "searchPackages",
        JsonObjectWrapper(`obj`), true, GlobalPackagesProxySearchPackagesParser1()) as Object
  }
}
