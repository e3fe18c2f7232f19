package circlet.common.permissions

/**
 * Managing authentication modules requires a verified email; it is granted by default to members
 * and apps.
 */
object ManageAuthModule : RightImpl(
    RightType.Global,
    id = "AuthModule.Manage",
    name = "Manage authentication modules",
    description = null,
    RightGroup.AuthenticationModules,
    defaultFlags = setOf(RightFlags.Member, RightFlags.App),
    requiresVerifiedMail = true
), GlobalRight
