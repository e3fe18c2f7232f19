package circlet.common.permissions

/**
 * Global and overridable; offered only to members and apps.
 */
object EditReactions : RightImpl(
    interfaceType = RightType.Global,
    id = "Reactions.Edit",
    shortDescription = "Update reactions",
    rightGroup = RightGroup.Reactions,
    availableFor = setOf(RightFlags.Member, RightFlags.App),
    isOverridable = true
), GlobalRight
