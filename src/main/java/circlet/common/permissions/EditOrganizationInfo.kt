/*
 * Defines a global right for updating organization details, restricted to members and apps and
 * allowing indirect holding.
 */
package circlet.common.permissions

object EditOrganizationInfo : RightImpl(
    rightType = RightType.Global,
    key = "Organization.Edit",
    title = "Update organization details",
    group = RightGroup.Organization,
    flags = setOf(RightFlags.Member, RightFlags.App),
    allowIndirect = true
), GlobalRight
