/*
 * Creates a PermissionsResult1 for the proxy, passing null as its second argument.
 */
package circlet.client.api.compat.impl

import circlet.client.api.DTO_Rights

suspend fun PermissionLegacyCompatProxy.permissions(): DTO_Rights {
    val permissionsResult0: PermissionsResult1 = PermissionsResult1(this, null)
    throw NullPointerException()
}
