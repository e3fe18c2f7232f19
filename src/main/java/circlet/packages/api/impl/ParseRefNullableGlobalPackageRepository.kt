/*
 * Serves as a suspend parser that passes the JSON element and call context unchanged to
 * parse_GlobalPackageRepository and returns whatever it produces as Any?.
 */
package circlet.packages.api.impl

import circlet.client.api.impl.parse_GlobalPackageRepository
import circlet.platform.api.CallContext
import runtime.json.JsonElement

object ParseRefNullableGlobalPackageRepository : suspend (JsonElement, CallContext) -> Any? {
    override suspend fun invoke(element: JsonElement, context: CallContext): Any? {
        return parse_GlobalPackageRepository(element, context)
    }
}
