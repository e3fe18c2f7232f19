package circlet.common.permissions

/**
 * Limited to the RdInternal internal feature as well as the JOBS flag; only members and apps may
 * hold it.
 */
@InternalFeature(InternalFeatureFlag.RdInternal)
@FeatureFlag(ProjectFeature.JOBS)
object ViewDevEnvironmentInternals : RightImpl(
    RightType.Global, "Rd.Workspaces.ViewInternals", "View dev environment diagnostic data",
    groupForFilters = RightGroup.DevEnvironments,
    allowedForFlags = setOf(RightFlags.Member, RightFlags.App)
), GlobalRight
