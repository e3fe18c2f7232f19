/*
 * Declares the global right to manage authentication modules, flagged for members and apps, with
 * no granted rights.
 */
package circlet.common.permissions

object ManageAuthModule : RightImpl(
    RightType.Global,
    key = "AuthModule.Manage",
    title = "Manage authentication modules",
    description = null,
    RightGroup.AuthenticationModules,
    flags = setOf(RightFlags.Member, RightFlags.App)), GlobalRight
