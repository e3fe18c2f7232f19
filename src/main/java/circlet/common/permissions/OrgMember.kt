/*
 * Declares a global right flagged Member and Implicit, without the App flag.
 */
package circlet.common.permissions

object OrgMember : RightImpl(
    RightType.Global,
    "Permissions.OrgMember",
    title = "View organization details",
    group = RightGroup.Organization,
    flags = setOf(RightFlags.Member, RightFlags.Implicit)
), GlobalRight
