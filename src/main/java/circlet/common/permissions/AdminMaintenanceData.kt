package circlet.common.permissions

/**
 * Administering maintenance data.
 */
object AdminMaintenanceData : RightImpl(
    RightType.Global, "Maintenance.Admin",
    "Administer maintenance data",
    group = RightGroup.Internal,
    flags = setOf(RightFlags.Member, RightFlags.App),
    grantedRights = listOf(ViewMaintenanceData)
), GlobalRight
