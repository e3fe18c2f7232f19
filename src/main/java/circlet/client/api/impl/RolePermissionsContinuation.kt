/*
 * Runs RolePermissionsRequest on this proxy with a null roleId.
 */
package circlet.client.api.impl

import circlet.client.api.impl.PermissionEditorProxy

internal suspend fun PermissionEditorProxy.rolePermissionsContinuation(): List<PermKeyAttributes> = RolePermissionsRequest(this, null).invoke()
