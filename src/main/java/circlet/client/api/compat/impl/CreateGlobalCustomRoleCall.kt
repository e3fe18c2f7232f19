/*
 * Calls the PermissionLegacy service's createGlobalCustomRole operation with no arguments and
 * returns the reply as text via asText2.
 */
package circlet.client.api.compat.impl

import runtime.json.asText2
import runtime.json.asValue

suspend fun PermissionLegacyCompatProxy.createGlobalCustomRole(): String {
    return service.callNotNullDefaults(null, "PermissionLegacy", "createGlobalCustomRole", ArgWrapper { }, true) { it, context ->
        asText2(it.asValue())
    }
}
