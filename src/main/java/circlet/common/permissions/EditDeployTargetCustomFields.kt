/*
 * Defines a global right for managing custom fields on deployment targets, limited to member and
 * app flags, allowing indirect holding.
 */
package circlet.common.permissions

object EditDeployTargetCustomFields : RightImpl(
    rightType = RightType.Global,
    key = "DeployTargets.CustomFields.Edit",
    title = "Manage custom fields for targets",
    group = RightGroup.GlobalDeploymentsRights,
    flags = setOf(RightFlags.Member, RightFlags.App),
    allowIndirect = true
), GlobalRight {

    const val ZERO = 0
}
