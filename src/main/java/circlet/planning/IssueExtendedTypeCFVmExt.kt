/*
 * ExtendedTypeCFVmExt value for issues that carries an optional project reference through
 * ProjectRefAware, null by default.
 */
package circlet.planning

import circlet.client.api.PR_Project
import circlet.customFields.vm.ExtendedTypeCFVmExt
import circlet.customFields.vm.ProjectRefAware
import circlet.platform.api.Ref

data class IssueExtendedTypeCFVmExt(
    override val projectRef: Ref<PR_Project>? = null
) : ExtendedTypeCFVmExt, ProjectRefAware
