/*
 * Sends the "setPackageMetadata" call of the "GlobalPackages" service and returns Unit. The JSON
 * body holds "type", "repository" and "name" string fields and an optional "connectionId".
 */
package circlet.packages.api.impl

import androidx.profileinstaller.CommonHelpers
import circlet.platform.client.ApiService
import com.fasterxml.jackson.databind.node.ObjectNode
import runtime.json.JsonBuilderContext
import runtime.json.JsonObjectWrapper
import runtime.json.objectMapper

internal class GlobalPackagesProxySetPackageMetadataResult1(
    val proxy: GlobalPackagesProxy,
    val type: String?,
    val repository: String?,
    val name: String?,
    val connectionId: String?
) : suspend (Object) -> Object {
  public override suspend fun invoke(result: Object): Object {
    val nodeFactory = CommonHelpers.newNodeFactory(result, 0)
    val `obj` = ObjectNode(nodeFactory)
    val json = JsonBuilderContext(`obj`, nodeFactory, objectMapper)
    json.putString("type", type)
    json.putString("repository", repository)
    json.putString("name", name)
    // A null connectionId leaves that key out of the body. type, repository and name are passed to
    // putString even when they are null.
    val connection = connectionId
    if (connection != null) {
      json.putString("connectionId", connection)
    }
    ApiService.callDefaults(null, "GlobalPackages", "setPackageMetadata",
        JsonObjectWrapper(`obj`), true)
    return Unit as Object
  }
}
