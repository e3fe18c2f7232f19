/*
 * Configures a merge request quality gate through its rules, the users, applications and roles it
 * lists, and whether it is enabled; roleDTOs may be null, roles may not.
 */
package circlet.code.api

import circlet.client.api.DTO_Role
import circlet.client.api.RoleDTO
import circlet.client.api.TD_MemberProfile
import circlet.client.api.apps.ES_App
import circlet.platform.api.Ref

class MergeRequestQualityGateSettings(
    val rules: List<MergeRequestQualityGateSettingsRule>,
    val users: List<Ref<TD_MemberProfile>>,
    val applications: List<Ref<ES_App>>,
    val roles: List<DTO_Role>,
    val roleDTOs: List<RoleDTO>?,
    val isEnabled: Boolean
)
