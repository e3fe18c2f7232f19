package circlet.common.permissions

/**
 * Accepted with the Implicit flag, so it can be granted without an explicit role assignment.
 */
object OrgMember : RightImpl(
    RightType.Global,
    "Permissions.OrgMember",
    name = "View organization details",
    group = RightGroup.Organization,
    acceptedFlags = setOf(RightFlags.Member, RightFlags.Implicit)
), GlobalRight
