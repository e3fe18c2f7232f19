package circlet.common.permissions

/**
 * Implies ViewLocations; global and overridable, offered only to members and apps.
 */
object EditLocations : RightImpl(
    interfaceType = RightType.Global,
    id = "Locations.Edit",
    shortDescription = "Update locations",
    rightGroup = RightGroup.Locations,
    implies = listOf(ViewLocations),
    availableFor = setOf(RightFlags.Member, RightFlags.App),
    isOverridable = true
), GlobalRight
