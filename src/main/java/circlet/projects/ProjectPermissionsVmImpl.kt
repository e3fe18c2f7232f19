/*
 * Pairs a complete project record with a PermissionsVm as a ProjectPermissionsVM; the extension
 * builds it from the record.
 */
package circlet.projects

import circlet.client.api.PR_ProjectComplete
import circlet.permissions.PermissionsVm

class ProjectPermissionsVmImpl(
    complete: PR_ProjectComplete,
    val permissionsVm: PermissionsVm
) : ProjectPermissionsVM

fun PR_ProjectComplete.toPermissionsVM(permissionsVm: PermissionsVm): ProjectPermissionsVM =
    ProjectPermissionsVmImpl(this, permissionsVm)
