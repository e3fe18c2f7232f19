/*
 * Gathers the keys of the GlobalAdmin, Member and Guest predefined roles into one read-only set.
 */
package circlet.client.api.auth.twoFA

import circlet.common.permissions.PredefinedGlobalRoleDescriptor

val globalRoleIds: Set<String> = setOf(
    PredefinedGlobalRoleDescriptor.GlobalAdmin.key,
    PredefinedGlobalRoleDescriptor.Member.key,
    PredefinedGlobalRoleDescriptor.Guest.key,
)
