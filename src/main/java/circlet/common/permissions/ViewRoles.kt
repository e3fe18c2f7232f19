package circlet.common.permissions

/**
 * Viewing positions; EditRoles implies it.
 */
object ViewRoles : RightImpl(
    RightType.Global, "Roles.View",
    "View positions",
    group = RightGroup.Positions,
    flags = setOf(RightFlags.Member, RightFlags.Collaborator, RightFlags.Guest, RightFlags.App)
), GlobalRight
