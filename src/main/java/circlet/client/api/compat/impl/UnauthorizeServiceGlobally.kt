/*
 * Delegates to unauthorizeServiceGloballyResult, offering the same call under a plain name.
 */
package circlet.client.api.compat.impl

import kotlin.Unit

public suspend fun PermissionLegacyCompatProxy.unauthorizeServiceGlobally(serviceId: String?): Unit {
    unauthorizeServiceGloballyResult(serviceId)
}
