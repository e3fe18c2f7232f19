/*
 * Defines the global right for updating positions, flagged for members and apps, with ViewRoles as
 * its granted right.
 */
package circlet.common.permissions

object EditRoles : RightImpl(
    rightType = RightType.Global,
    key = "Roles.Edit",
    title = "Update positions",
    group = RightGroup.Positions,
    grantedRights = listOf(ViewRoles),
    flags = setOf(RightFlags.Member, RightFlags.App),
    allowIndirect = true
), GlobalRight
