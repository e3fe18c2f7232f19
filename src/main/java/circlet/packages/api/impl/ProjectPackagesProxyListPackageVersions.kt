/*
 * Builds the JSON request for the ProjectPackages "listPackageVersions" call and returns the
 * response parsed by parseBatchPackageVersionData as a Batch. The private builder fills one root
 * node in order: "project" and "repository" objects, "packageName" and "query" strings, and the
 * optional "connectionId" and "pinned" values. It then adds a "batchInfo" object and "sortColumn"
 * and "sortOrder" values. The node is then sent through ApiService.callNotNullDefaults.
 */
package circlet.packages.api.impl

import circlet.client.api.ProjectIdentifier
import circlet.client.api.packages.PackageRepositoryIdentifier
import circlet.client.api.packages.PackagesSortColumn
import circlet.platform.client.ApiService
import com.fasterxml.jackson.databind.node.JsonNodeFactory
import runtime.batch.Batch
import runtime.batch.BatchInfo
import runtime.json.JsonBuilderContext
import runtime.json.JsonObjectWrapper
import runtime.json.objectMapper
import runtime.x.ColumnSortOrder

suspend fun ProjectPackagesProxy.listPackageVersions(): Batch {
    // The nine nulls follow the parameter order: packageName, query, connectionId, pinned,
    // identifier, repository, offset, sortColumn, sortOrder.
    return listPackageVersionsResult(null, null, null, null, null, null, null, null, null) as Batch
}

private suspend fun ProjectPackagesProxy.listPackageVersionsResult(packageName: String?, query: String?, connectionId: String?, pinned: Boolean?, identifier: ProjectIdentifier?, repository: PackageRepositoryIdentifier?, offset: BatchInfo?, sortColumn: PackagesSortColumn?, sortOrder: ColumnSortOrder?): Any? {

    val rootObjNode = JsonNodeFactory.instance.objectNode()
    val rootBuilder = JsonBuilderContext(rootObjNode, JsonNodeFactory.instance, objectMapper)
    rootBuilder.objectBuilderContext("project") {
        identifier?.run { this@listPackageVersionsResult.jsonSerializeToSink(identifier, serializer(), this) }
    }
    rootBuilder.objectBuilderContext("repository") {
        repository?.run { this@listPackageVersionsResult.jsonSerializeToSink(repository, serializer(), this) }
    }
    rootBuilder.putString("packageName", packageName)
    rootBuilder.putString("query", query)
    // connectionId and pinned are added only when non-null, whereas packageName and query above
    // are passed to putString regardless.
    connectionId?.let { rootBuilder.putString("connectionId", connectionId) }
    pinned?.let { rootBuilder.putBoolean("pinned", pinned) }
    // The offset parameter is written under the key "batchInfo", not "offset".
    rootBuilder.objectBuilderContext("batchInfo") {
        offset?.run { this@listPackageVersionsResult.jsonSerializeToSink(offset, serializer(), this) }
    }
    // The value context for each sort key is requested before the null check, so it exists even
    // when sortColumn or sortOrder is null.
    val sortColumnContext = rootBuilder.valueBuilderContext("sortColumn")
    sortColumn?.run { this@listPackageVersionsResult.jsonSerializeToSink(sortColumn, serializer(), sortColumnContext) }
    val sortOrderContext = rootBuilder.valueBuilderContext("sortOrder")
    sortOrder?.run { this@listPackageVersionsResult.jsonSerializeToSink(sortOrder, serializer(), sortOrderContext) }

    // The trailing lambda parses the JSON response of the call
    val result =
        ApiService.callNotNullDefaults<Any?>(
            null,
            "ProjectPackages",
            "listPackageVersions",
            JsonObjectWrapper(rootObjNode),
            true
        ) { _obj, context -> parseBatchPackageVersionData(_obj, context) }
    return result
}
