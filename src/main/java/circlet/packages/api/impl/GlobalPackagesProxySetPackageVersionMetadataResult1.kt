/*
 * Sends the "setPackageVersionMetadata" call of the "GlobalPackages" service and returns Unit. The
 * JSON body carries "type", "repository", "name" and "version" strings, a "pin" boolean and an
 * optional "comment".
 */
package circlet.packages.api.impl

import androidx.profileinstaller.CommonHelpers
import circlet.platform.client.ApiService
import com.fasterxml.jackson.databind.node.ObjectNode
import runtime.json.JsonBuilderContext
import runtime.json.JsonObjectWrapper
import runtime.json.objectMapper

internal class GlobalPackagesProxySetPackageVersionMetadataResult1(
    val proxy: GlobalPackagesProxy,
    val type: String?,
    val repository: String?,
    val name: String?,
    val version: String?,
    val pin: Boolean,
    val comment: String?
) : suspend (Object) -> Object {
  public override suspend fun invoke(result: Object): Object {
    val nodeFactory = CommonHelpers.newNodeFactory(result, 0)
    val `obj` = ObjectNode(nodeFactory)
    val json = JsonBuilderContext(`obj`, nodeFactory, objectMapper)
    json.putString("type", type)
    json.putString("repository", repository)
    json.putString("name", name)
    json.putString("version", version)
    // putBoolean takes the value before the key, which is the reverse of putString's argument
    // order.
    json.putBoolean(pin, "pin")
    // The "comment" key is written only for a non-null comment. "pin" is always written, because a
    // Boolean parameter cannot be null.
    val commentText = comment
    if (commentText != null) {
      json.putString("comment", commentText)
    }
    ApiService.callDefaults(null, "GlobalPackages", "setPackageVersionMetadata",
        JsonObjectWrapper(`obj`), true)
    return Unit as Object
  }
}
