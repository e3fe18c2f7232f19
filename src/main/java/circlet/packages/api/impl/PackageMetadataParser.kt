/*
 * Wraps parsePackageMetadata as a suspend parser for service calls; the call context goes unused.
 */
package circlet.packages.api.impl

import circlet.platform.api.CallContext
import runtime.json.JsonElement

internal class PackageMetadataParser : suspend (JsonElement, CallContext) -> Any? {
    override suspend fun invoke(element: JsonElement, context: CallContext): Any? = parsePackageMetadata(element)
}
