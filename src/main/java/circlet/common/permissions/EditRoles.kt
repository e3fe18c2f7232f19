package circlet.common.permissions

/**
 * Implies ViewRoles; its short description calls roles positions.
 */
object EditRoles : RightImpl(
    interfaceType = RightType.Global,
    id = "Roles.Edit",
    shortDescription = "Update positions",
    rightGroup = RightGroup.Positions,
    implies = listOf(ViewRoles),
    availableFor = setOf(RightFlags.Member, RightFlags.App),
    isOverridable = true
), GlobalRight
