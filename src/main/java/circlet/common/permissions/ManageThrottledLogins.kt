/*
 * Declares a global authentication-modules right for members and apps with no granted rights.
 */
package circlet.common.permissions

object ManageThrottledLogins : RightImpl(
    RightType.Global,
    "ThrottledLogins.Manage",
    title = "Manage throttled logins",
    group = RightGroup.AuthenticationModules,
    flags = setOf(
        RightFlags.Member,
        RightFlags.App
    )), GlobalRight
