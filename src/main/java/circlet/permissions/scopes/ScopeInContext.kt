/*
 * Pairs a permission context with the rights granted in it, plus a flag that the scope sort reads.
 */
package circlet.permissions.scopes

import circlet.client.api.PermissionContextApi
import circlet.client.api.RightDescriptorDTO
import runtime.reactive.Property

class ScopeInContext(val context: PermissionContextApi, val permissions: List<RightDescriptorDTO>) {

    val showProjectKeys = Property(false)
}
