package circlet.common.permissions

/**
 * Global right in the authentication modules group that implies nothing further; members and apps
 * only.
 */
object ManageThrottledLogins : RightImpl(
    RightType.Global,
    "ThrottledLogins.Manage",
    name = "Manage throttled logins",
    group = RightGroup.AuthenticationModules,
    acceptedFlags = setOf(
        RightFlags.Member,
        RightFlags.App
    ),
    isImplication = true
), GlobalRight
