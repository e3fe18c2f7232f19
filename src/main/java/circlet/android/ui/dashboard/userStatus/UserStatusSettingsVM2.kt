/*
 * Derives the current user's status view model from the workspace. The profile property is
 * flat-mapped to the badge for that profile's id. The badge is then mapped to a custom, system or
 * default status variant, so both properties follow profile and badge changes.
 */
package circlet.android.ui.dashboard.userStatus

import circlet.client.api.UserStatusBadge
import circlet.workspaces.Workspace
import libraries.coroutines.extra.Lifetime
import libraries.coroutines.extra.LifetimeSource
import libraries.coroutines.extra.Lifetimed
import runtime.reactive.Property
import runtime.reactive.property.flatMap
import runtime.reactive.property.map

class UserStatusSettingsVM2(
    val workspace: Workspace,
    lifetime: LifetimeSource
) : Lifetimed {

    override val lifetime: Lifetime = lifetime

    val myStatus: Property<UserStatusBadge?> = flatMap(workspace.statusProperty) { profile ->
        workspace.statusBadges.getStatus(profile.id, null)
    }

    val settings = map(myStatus) { badge ->
        val custom = badge?.custom
        val system = badge?.system
        // A custom part wins: a badge with both parts becomes Custom and still carries the system
        // data. A null badge, or one with neither part, gives Default.
        when {
            custom != null -> UserStatusVm2.Custom(custom, system)
            system != null -> UserStatusVm2.System(system)
            else -> UserStatusVm2.Default
        }
    }
}
