/*
 * Gives a statistics scope as a URL parameter: the organization as the constant org, or one
 * profile or project written as profile: or project: plus its identifier.
 */
package circlet.client.api

import circlet.platform.api.annotations.HttpApiUrlParam

@HttpApiUrlParam
sealed class StatsScopeIdentifier {
    @HttpApiUrlParam.Const
    object OrgStat : StatsScopeIdentifier() {
        override fun toString(): String = "org"
    }

    @HttpApiUrlParam.Var
    data class ProfileStat(val profile: ProfileIdentifier) : StatsScopeIdentifier() {
        override fun toString(): String = "profile:$profile"
    }

    @HttpApiUrlParam.Var
    data class ProjectStat(val project: ProjectIdentifier) : StatsScopeIdentifier() {
        override fun toString(): String = "project:$project"
    }
}
