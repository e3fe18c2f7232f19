/*
 * Serves as a suspend parser that forwards a JSON element and its call context to
 * parse_PackageRepository and returns the result as Any?.
 */
package circlet.packages.api.impl

import circlet.client.api.impl.parse_PackageRepository
import circlet.platform.api.CallContext
import runtime.json.JsonElement

object ParseRefPackageRepository : suspend (JsonElement, CallContext) -> Any? {
    override suspend fun invoke(element: JsonElement, context: CallContext): Any? {
        return parse_PackageRepository(element, context)
    }
}
