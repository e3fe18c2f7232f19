/*
 * Decides whether an extension menu item is shown in a workspace by returning a lambda that runs
 * on an XTrackable receiver. The lambda joins five checks with AND. Each check passes when its
 * list on the menu item is null or empty. Permission lookups go through track, so the receiver
 * registers them.
 */
@file:JvmName("ExtensionMenuItemKt")

package circlet.extensions

import circlet.client.api.TD_MemberProfile
import circlet.client.api.TD_Team
import circlet.common.extensions.ExtensionMenuItem
import circlet.common.extensions.ProfileKind
import circlet.platform.api.Ref
import circlet.platform.client.resolveOrThrow
import circlet.workspaces.Workspace
import runtime.reactive.XTrackable

/**
 * Computes whether an extension menu item should be shown for specific workspace.
 */
fun ExtensionMenuItem.hasPermissionLive(me: TD_MemberProfile?, workspace: Workspace): XTrackable.() -> Boolean {
    return workspaceSpecificCheck@{
        // Every global permission must hold, and all stops at the first one that fails.
        val permitCheck =
            this@hasPermissionLive.globalPermissions?.takeIf { it.isNotEmpty() }?.all {
                track(workspace.permissions.hasPermissionGlobally(it))
            } ?: true

        // Unlike permitCheck, one granted read permission is enough.
        val readCheck =
            this@hasPermissionLive.readPermissions.takeIf { it.isNotEmpty() }?.any {
                track(workspace.permissions.hasPermissionGlobally(it))
            } ?: true

        // When profile permissions are set, a null me makes this false.
        val profileRolesCheck =
            this@hasPermissionLive.profilePermissions
                .takeIf { it.isNotEmpty() }?.let { acs ->
                    me != null && acs.any { track(workspace.permissions.hasPermission(me, it)) }
                } ?: true

        val projectRolesCheck =
            this@hasPermissionLive.teamPermissions
                .takeIf { it.isNotEmpty() }?.let { acs ->
                    val ref: Ref<TD_Team>? = null
                    ref != null && acs.any { track(workspace.permissions.hasTeamPermission(ref.resolveOrThrow(), it)) }
                } ?: true

        // A null me skips this check entirely, so it passes.
        val accountTypeChecks = me?.let {
            this@hasPermissionLive.profileKinds
                ?.takeIf { it.isNotEmpty() }
                ?.let { accountTypes ->
                    accountTypes.any {
                        // Null flags count as not true for Member but fail Collaborator, so
                        // external = true with externalLight = null matches no kind.
                        val external = me.external
                        val external_light = me.externalLight

                        return@any when (it) {
                            ProfileKind.Member -> external != true && external_light != true
                            ProfileKind.Collaborator -> external == true && external_light == false
                            ProfileKind.Guest -> external_light == true
                        }
                    }
                }
        } ?: true

        return@workspaceSpecificCheck permitCheck && readCheck && profileRolesCheck && projectRolesCheck && accountTypeChecks
    }
}
