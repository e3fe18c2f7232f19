package circlet.common.permissions

/**
 * Viewing locations; EditLocations implies it.
 */
object ViewLocations : RightImpl(
    RightType.Global, "Locations.View",
    "View locations",
    group = RightGroup.Locations,
    flags = setOf(RightFlags.Member, RightFlags.Collaborator, RightFlags.Guest, RightFlags.App)
), GlobalRight
