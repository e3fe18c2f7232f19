package circlet.common.permissions

/**
 * Implies ViewDevEnvironmentSettings; global, so it covers organization-wide settings rather than
 * a single environment.
 */
object EditDevEnvironmentSettings : RightImpl(
    interfaceType = RightType.Global,
    id = "Rd.Settings.Edit",
    shortDescription = "Edit dev environments settings",
    longDescription = """Allows to edit the organization's dev environments settings (like default IDE version)""",
    rightGroup = RightGroup.DevEnvironments,
    implies = listOf(ViewDevEnvironmentSettings),
    availableFor = setOf(RightFlags.Member, RightFlags.App)
), GlobalRight
