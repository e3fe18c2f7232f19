/*
 * Offers three ways to identify a dashboard as an HTTP URL parameter: by id, by profile, or by
 * project together with profile.
 */
package circlet.client.api

import circlet.platform.api.annotations.HttpApiUrlParam

@HttpApiUrlParam
sealed class DashboardIdentifier {
    @HttpApiUrlParam.Var
    data class Id(val id: String) : DashboardIdentifier()

    @HttpApiUrlParam.Var
    data class Personal(
        val profile: ProfileIdentifier
    ) : DashboardIdentifier()

    @HttpApiUrlParam.Var
    data class Project(
        val project: ProjectIdentifier,
        val profile: ProfileIdentifier
    ) : DashboardIdentifier()
}
