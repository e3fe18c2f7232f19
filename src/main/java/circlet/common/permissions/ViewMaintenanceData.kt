package circlet.common.permissions

/**
 * Viewing maintenance data.
 */
object ViewMaintenanceData : RightImpl(
    RightType.Global, "Maintenance.View",
    "View maintenance data",
    group = RightGroup.Internal,
    flags = setOf(RightFlags.Member, RightFlags.App)
), GlobalRight
