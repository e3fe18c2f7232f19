/*
 * Serves as a suspend parser that forwards the element and call context to
 * parsePackageNotification and returns its result as Any?.
 */
package circlet.packages.api.impl

import circlet.platform.api.CallContext
import runtime.json.JsonElement

object ParseRefNullablePackageNotification : suspend (JsonElement, CallContext) -> Any? {
    override suspend fun invoke(element: JsonElement, context: CallContext): Any? {
        return parsePackageNotification(element, context)
    }
}
