package circlet.common.permissions

/**
 * Viewing organization details.
 */
object ViewOrganizationInfo : RightImpl(
    RightType.Global, "Organization.View",
    "View organization details",
    group = RightGroup.Organization,
    flags = setOf(RightFlags.Member, RightFlags.Collaborator, RightFlags.Guest, RightFlags.App)
), GlobalRight
