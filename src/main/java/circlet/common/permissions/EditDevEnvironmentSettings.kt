/*
 * Defines the global right to edit organization dev environment settings, such as default IDE
 * version, and lists ViewDevEnvironmentSettings as granted.
 */
package circlet.common.permissions

object EditDevEnvironmentSettings : RightImpl(
    rightType = RightType.Global,
    key = "Rd.Settings.Edit",
    title = "Edit dev environments settings",
    description = """Allows to edit the organization's dev environments settings (like default IDE version)""",
    group = RightGroup.DevEnvironments,
    grantedRights = listOf(ViewDevEnvironmentSettings),
    flags = setOf(RightFlags.Member, RightFlags.App)
), GlobalRight
