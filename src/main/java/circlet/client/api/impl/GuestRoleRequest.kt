/*
 * Sends a getGuestRole call to the PermissionEditor service with an optional project identifier
 * and an optional profile identifier. The reply is decoded by guestRoleElementCallback.
 */
package circlet.client.api.impl

import circlet.client.api.ProfileIdentifier
import circlet.client.api.ProjectIdentifier

internal class GuestRoleRequest(
    private val proxy: PermissionEditorProxy,
    private val projectIdentifier: ProjectIdentifier?,
    private val profileIdentifier: ProfileIdentifier?
) {
    suspend operator fun invoke(): GuestRole? {
        val call = objectBuilder {
            "projectIdentifier" %= jsonObjectOrEmpty(projectIdentifier) {
                // A null identifier is handled by jsonObjectOrEmpty, and serialization uses the
                // service's own serializationRegistry.
                projectIdentifier?.let { serializeProjectIdentifier(it, this, proxy.service.serializationRegistry) }
            }
            "profileIdentifier" %= jsonObjectOrEmpty(profileIdentifier) {
                profileIdentifier?.let { serializeProfileIdentifier(it, this, proxy.service.serializationRegistry) }
            }
        }
        // The reply element is passed to guestRoleElementCallback, which does not use the context.
        return proxy.service.call("PermissionEditor", "getGuestRole", call, true, null, ::guestRoleElementCallback)
    }
}
