/*
 * Builds a JSON object with a "type" string field and a "repository" string field, then sends it
 * as the "reIndex" call of the "GlobalPackages" service through ApiService.callDefaults and
 * returns Unit. The node factory for the body is derived from the incoming result value.
 */
package circlet.packages.api.impl

import androidx.profileinstaller.CommonHelpers
import circlet.platform.client.ApiService
import com.fasterxml.jackson.databind.node.ObjectNode
import runtime.json.JsonBuilderContext
import runtime.json.objectMapper

internal class GlobalPackagesProxyReIndexResult1(
    val proxy: GlobalPackagesProxy,
    val type: String,
    val repository: String
) : suspend (Object) -> Object {
  public override suspend fun invoke(result: Object): Object {
    val nodeFactory = CommonHelpers.newNodeFactory(result, 0)
    val `obj` = ObjectNode(nodeFactory)
    val json = JsonBuilderContext(`obj`, nodeFactory, objectMapper)
    json.putString("type", type)
    // The helper adds "repository" and also wraps obj, so the wrapper it returns is the request
    // body passed to the call.
    val wrapper = CommonHelpers.addStringFieldAndWrap(json, "repository", repository, `obj`)
    ApiService.callDefaults(null, "GlobalPackages", "reIndex",
        wrapper, true)
    return Unit as Object
  }
}
