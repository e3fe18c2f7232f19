package circlet.common.permissions

/**
 * Global and overridable; offered only to members and apps.
 */
object EditOrganizationInfo : RightImpl(
    interfaceType = RightType.Global,
    id = "Organization.Edit",
    shortDescription = "Update organization details",
    rightGroup = RightGroup.Organization,
    availableFor = setOf(RightFlags.Member, RightFlags.App),
    isOverridable = true
), GlobalRight
