/*
 * Exposes a suspend function object that passes a JSON element and its call context to
 * parse_ProjectPackageRepository and returns that result as Any?.
 */
package circlet.packages.api.impl

import circlet.client.api.impl.parse_ProjectPackageRepository
import circlet.platform.api.CallContext
import runtime.json.JsonElement

object ParseRefNullableProjectPackageRepository : suspend (JsonElement, CallContext) -> Any? {
    override suspend fun invoke(element: JsonElement, context: CallContext): Any? {
        return parse_ProjectPackageRepository(element, context)
    }
}
