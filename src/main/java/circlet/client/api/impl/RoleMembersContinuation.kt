/*
 * Runs RoleMembersRequest on this proxy with a null roleId.
 */
package circlet.client.api.impl

import circlet.client.api.impl.PermissionEditorProxy

internal suspend fun PermissionEditorProxy.roleMembersContinuation(): List<ProfileDescription> = RoleMembersRequest(this, null).invoke()
