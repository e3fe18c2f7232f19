/*
 * Calls PermissionLegacy's createProjectCustomRole for one project and returns the reply as text
 * via asText2.
 */
package circlet.client.api.compat.impl

import runtime.json.asText2
import runtime.json.asValue

suspend fun PermissionLegacyCompatProxy.createProjectCustomRole(projectId: String): String {
    return service.callNotNullDefaults(null, "PermissionLegacy", "createProjectCustomRole", ArgWrapper {
        // The project id is passed under the argument name "projectId".
        projectId.toArgDef { "projectId" }(it)
    }, true) { it, context ->
        asText2(it.asValue())
    }
}
