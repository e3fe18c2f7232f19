/*
 * Requests one service's full rights through PermissionLegacy's getServiceFullRights and decodes
 * the reply with parseServiceFullRights.
 */
package circlet.client.api.compat.impl

import circlet.client.api.DTO_ServiceFullRights

suspend fun PermissionLegacyCompatProxy.getServiceFullRights(serviceId: String): DTO_ServiceFullRights {
    return service.callNotNullDefaults(null, "PermissionLegacy", "getServiceFullRights", ArgWrapper {
        // The service id is passed under the argument name "serviceId".
        serviceId.toArgDef { "serviceId" }(it)
    }, true) { it, context ->
        it.parseServiceFullRights(context)
    }
}
