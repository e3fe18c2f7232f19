/*
 * Turns restriction ids from merge request quality gate settings into RestrictionItem values. On
 * construction it builds three lookup maps from the settings: users keyed by username,
 * applications keyed by display name, and roles keyed by role id. The resolve method checks the
 * fixed Everyone and ExternalUser ids before consulting these maps.
 */
package circlet.code.review

import circlet.applications.displayName
import circlet.client.api.PR_Project
import circlet.client.api.TD_MemberProfile
import circlet.client.api.apps.ES_App
import circlet.code.api.MergeRequestQualityGateSettings
import circlet.code.repositories.settings.RestrictionItem
import circlet.common.permissions.PredefinedProjectRoleDescriptor
import circlet.platform.client.resolveOrThrow
import libraries.coroutines.extra.Lifetime
import libraries.coroutines.extra.Lifetimed

class RestrictionItemResolverImpl(
    override val lifetime: Lifetime,
    project: PR_Project,
    repoName: String,
    qualityGateSettings: MergeRequestQualityGateSettings
) : RestrictionItemResolver, Lifetimed {
    /**
     * If two users share a username, the later one replaces the earlier, because associate keeps
     * the last pair for each key.
     */
    private val users = qualityGateSettings.users.associate {
        val user = it.resolveOrThrow<TD_MemberProfile>()
        user.username to RestrictionItem.User(it.resolveOrThrow())
    }
    /**
     * The display name is the map key and fills both fields of RestrictionItem.Application, so an
     * application is found only by its display name.
     */
    private val applications = qualityGateSettings.applications.associate {
        it.resolveOrThrow<ES_App>().displayName() to it.resolveOrThrow<ES_App>().displayName().let { name ->
            RestrictionItem.Application(name, name)
        }
    }
    private val roles = qualityGateSettings.roleDTOs?.map {
        when (it.key) {
            PredefinedProjectRoleDescriptor.ProjectAdmin.key -> RestrictionItem.Role("@Admins", it.name, it.id)
            PredefinedProjectRoleDescriptor.ProjectMember.key -> RestrictionItem.Role("@Members", it.name, it.id)
            else -> RestrictionItem.Role("@${it.id}", it.name, it.id)
        }
    }?.associateBy { it.id } ?: emptyMap()

    /**
     * Ids found in none of the maps do not throw; they come back as Unknown carrying the same id.
     */
    override fun resolve(id: String): RestrictionItem {
        return when (id) {
            RestrictionItem.Everyone.id, RestrictionItem.Everyone.EVERYONE_ID -> RestrictionItem.Everyone
            RestrictionItem.ExternalUser.id -> RestrictionItem.ExternalUser
            // Roles take precedence over applications, applications over users
            else -> roles[id] ?: applications[id] ?: users[id] ?: RestrictionItem.Unknown(id)
        }
    }
}
