/*
 * Exposes a suspend function object that hands the element and context to parsePackageNotification
 * and returns its result untyped.
 */
package circlet.packages.api.impl

import circlet.platform.api.CallContext
import runtime.json.JsonElement

object ParseRefPackageNotification : suspend (JsonElement, CallContext) -> Any? {
    override suspend fun invoke(element: JsonElement, context: CallContext): Any? {
        return parsePackageNotification(element, context)
    }
}
