package circlet.common.permissions

/**
 * Profile right type but declared as GlobalRight; apps are not in the available set.
 */
object EditNotificationSettings : RightImpl(
    interfaceType = RightType.Profile,
    id = "Profile.NotificationSettings.Edit",
    shortDescription = "Update notification settings",
    rightGroup = RightGroup.MemberNotificationSettings,
    availableFor = setOf(RightFlags.Member, RightFlags.Collaborator, RightFlags.Guest)
), GlobalRight
