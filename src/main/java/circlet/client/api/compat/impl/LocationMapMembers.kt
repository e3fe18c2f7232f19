/*
 * Calls the TeamDirectory service's locationMapMembers method with the id and includeUnmarked
 * flag, then decodes the reply with parseLocationMapMembers and returns it untyped.
 */
package circlet.client.api.compat.impl

import circlet.platform.client.ApiService
import runtime.json.jsonObject

suspend fun TeamDirectoryCompatProxy.locationMapMembers(
  id: String,
  includeUnmarked: Boolean
): Any? {
  val result = callNotNullDefaults {
    val args = jsonObject {
      putString("id", id)
      putBoolean("includeUnmarked", includeUnmarked)
    }
    // The reply is decoded by parseLocationMapMembers.
    ApiService.call(service, "TeamDirectory", "locationMapMembers", args, true) { element, context ->
      parseLocationMapMembers(element, context)
    }
  }
  return result
}
