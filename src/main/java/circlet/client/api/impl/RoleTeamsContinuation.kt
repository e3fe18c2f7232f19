/*
 * Builds a RoleTeamsRequest on this proxy with a null second argument and invokes it.
 */
package circlet.client.api.impl

import circlet.client.api.impl.PermissionEditorProxy

internal suspend fun PermissionEditorProxy.roleTeamsContinuation(): List<String> = RoleTeamsRequest(this, null).invoke()
