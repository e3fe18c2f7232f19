/*
 * Turns the JSON response of repositoryOwnAccess into a PackagesAccess by delegating entirely to
 * parsePackagesAccess.
 */
package circlet.packages.api.impl

import circlet.client.api.packages.PackagesAccess
import circlet.platform.api.CallContext
import runtime.json.JsonElement

suspend fun repositoryOwnAccessParser(element: JsonElement, context: CallContext) : PackagesAccess {
    return parsePackagesAccess(element, context)
}
