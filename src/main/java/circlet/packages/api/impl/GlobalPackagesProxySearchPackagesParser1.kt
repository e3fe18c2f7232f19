/*
 * Adapts parseBatchPackageVersionData into a suspend function value that turns a JSON response
 * into a result using the call context.
 */
package circlet.packages.api.impl

import circlet.platform.api.CallContext
import runtime.json.JsonElement

internal class GlobalPackagesProxySearchPackagesParser1 : suspend (JsonElement, CallContext) -> Any? {
  public override suspend operator fun invoke(json: JsonElement, context: CallContext): Any? =
      parseBatchPackageVersionData(json, context)
}
