/*
 * Exposes a suspend function object that passes the JSON element and call context unchanged to
 * parse_ProjectPackageRepository and returns its result as Any?.
 */
package circlet.packages.api.impl

import circlet.client.api.impl.parse_ProjectPackageRepository
import circlet.platform.api.CallContext
import runtime.json.JsonElement

object ParseRefProjectPackageRepository : suspend (JsonElement, CallContext) -> Any? {
    override suspend fun invoke(element: JsonElement, context: CallContext): Any? {
        return parse_ProjectPackageRepository(element, context)
    }
}
