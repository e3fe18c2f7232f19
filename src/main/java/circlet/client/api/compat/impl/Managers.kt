/*
 * Fetches the managers for the given id from the TeamDirectory service, parses the reply with
 * parseManagers and returns it as a list.
 */
package circlet.client.api.compat.impl

import circlet.platform.client.ApiService
import runtime.json.jsonObject

suspend fun TeamDirectoryCompatProxy.managers(
  id: String
): List<*>? {
  val result = callNotNullDefaults {
    val args = jsonObject {
      putString("id", id)
    }
    ApiService.call(service, "TeamDirectory", "managers", args, true) { element, context ->
      parseManagers(element, context)
    }
  }
  return result as List<*>
}
