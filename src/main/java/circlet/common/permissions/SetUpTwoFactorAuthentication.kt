package circlet.common.permissions

/**
 * Profile-scoped, yet declared GlobalRight; guests and collaborators may hold it too.
 */
object SetUpTwoFactorAuthentication : RightImpl(
    type = RightType.Profile,
    id = "Profile.TwoFactorAuthentication.Create",
    displayName = "Set up two-factor authentication for yourself and create application passwords",
    group = RightGroup.TwoFactorAuthentication,
    flags = setOf(RightFlags.Member, RightFlags.Collaborator, RightFlags.Guest),
    explicitGranting = true
), GlobalRight
