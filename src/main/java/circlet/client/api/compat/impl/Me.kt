/*
 * Asks the TeamDirectory service for the current member through its argument-free me method and
 * returns the parsed reply as a Ref.
 */
package circlet.client.api.compat.impl

import circlet.client.api.impl.parseMe
import circlet.platform.api.Ref
import circlet.platform.client.ApiService
import runtime.json.jsonObject

suspend fun TeamDirectoryCompatProxy.me(
): Ref<*>? {
  val result = callNotNullDefaults {
    val args = jsonObject { }
    ApiService.call(service, "TeamDirectory", "me", args, true) { element, context ->
      parseMe(element, context)
    }
  }
  return result as Ref<*>
}
