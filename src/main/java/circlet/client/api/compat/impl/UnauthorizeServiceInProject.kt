/*
 * Delegates to unauthorizeServiceInProjectResult with the same service and project ids, returning
 * Unit.
 */
package circlet.client.api.compat.impl

import kotlin.Unit

public suspend fun PermissionLegacyCompatProxy.unauthorizeServiceInProject(serviceId: String?, projectId: String?): Unit {
    unauthorizeServiceInProjectResult(serviceId, projectId)
}
