package circlet.common.permissions

/**
 * Global and overridable; offered only to members and apps, never to collaborators or guests.
 */
object EditCustomFields : RightImpl(
    interfaceType = RightType.Global,
    id = "CustomFields.Edit",
    shortDescription = "Manage custom fields",
    rightGroup = RightGroup.GlobalCustomFields,
    availableFor = setOf(RightFlags.Member, RightFlags.App),
    isOverridable = true
), GlobalRight
