package circlet.common.permissions

/**
 * Viewing organization usage data.
 */
object ViewUsageData : RightImpl(
    RightType.Global, "Organization.ViewUsageData",
    "View usage data",
    group = RightGroup.Organization,
    flags = setOf(RightFlags.Member, RightFlags.App)
), GlobalRight
