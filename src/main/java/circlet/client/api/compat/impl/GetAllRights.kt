/*
 * Fetches all rights from the PermissionLegacy service and decodes the reply into a
 * DTO_RightsWithHierarchy with parseRightsWithHierarchy.
 */
package circlet.client.api.compat.impl

import circlet.client.api.DTO_RightsWithHierarchy

suspend fun PermissionLegacyCompatProxy.getAllRights(): DTO_RightsWithHierarchy {
    return service.callNotNullDefaults(null, "PermissionLegacy", "getAllRights", ArgWrapper { }, true) { it, context ->
        it.parseRightsWithHierarchy(context)
    }
}
