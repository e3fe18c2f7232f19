/*
 * Sends the "removeRepository" call of the "GlobalPackages" service and returns Unit. The request
 * body is a JSON object whose only field is "id", taken from repositoryId, which may be null.
 * addStringFieldAndWrap writes that field and wraps the object for ApiService.callDefaults.
 */
package circlet.packages.api.impl

import androidx.profileinstaller.CommonHelpers
import circlet.platform.client.ApiService
import com.fasterxml.jackson.databind.node.ObjectNode
import runtime.json.JsonBuilderContext
import runtime.json.objectMapper

internal class GlobalPackagesProxyRemoveRepositoryResult1(
    val proxy: GlobalPackagesProxy,
    val repositoryId: String?
) : suspend (Object) -> Object {
  public override suspend fun invoke(result: Object): Object {
    val nodeFactory = CommonHelpers.newNodeFactory(result, 0)
    val `obj` = ObjectNode(nodeFactory)
    val json = JsonBuilderContext(`obj`, nodeFactory, objectMapper)
    val wrapper = CommonHelpers.addStringFieldAndWrap(json, "id", repositoryId, `obj`)
    ApiService.callDefaults(null, "GlobalPackages", "removeRepository",
        wrapper, true)
    return Unit as Object
  }
}
