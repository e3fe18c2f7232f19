/*
 * Exposes a suspend function object that hands a JSON element and its call context to
 * parse_GlobalPackageRepository and returns the result as Any?.
 */
package circlet.packages.api.impl

import circlet.client.api.impl.parse_GlobalPackageRepository
import circlet.platform.api.CallContext
import runtime.json.JsonElement

object ParseRefGlobalPackageRepository : suspend (JsonElement, CallContext) -> Any? {
    override suspend fun invoke(element: JsonElement, context: CallContext): Any? {
        return parse_GlobalPackageRepository(element, context)
    }
}
