/*
 * Global right for dev environment diagnostic data, carrying both the RdInternal internal-feature
 * annotation and the JOBS feature flag, flagged for members and apps.
 */
package circlet.common.permissions

@InternalFeature(InternalFeatureFlag.RdInternal::class)
@FeatureFlag(ProjectFeature.JOBS)
object ViewDevEnvironmentInternals : RightImpl(
    RightType.Global, "Rd.Workspaces.ViewInternals", "View dev environment diagnostic data",
    group = RightGroup.DevEnvironments,
    flags = setOf(RightFlags.Member, RightFlags.App)
), GlobalRight
