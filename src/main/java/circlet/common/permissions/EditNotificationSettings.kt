/*
 * Declares the right to update notification settings, typed as a profile right yet declared as
 * GlobalRight, with no app flag.
 */
package circlet.common.permissions

object EditNotificationSettings : RightImpl(
    rightType = RightType.Profile,
    key = "Profile.NotificationSettings.Edit",
    title = "Update notification settings",
    group = RightGroup.MemberNotificationSettings,
    flags = setOf(RightFlags.Member, RightFlags.Collaborator, RightFlags.Guest)
), GlobalRight
