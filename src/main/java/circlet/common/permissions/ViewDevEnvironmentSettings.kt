/*
 * Global right to view dev environment settings; group and flags follow the description
 * positionally, so this argument order must match RightImpl's parameter order.
 */
package circlet.common.permissions

@FeatureFlag(ProjectFeature.JOBS)
object ViewDevEnvironmentSettings : RightImpl(
    RightType.Global,
    "Rd.Settings.View",
    "View dev environments settings",
    "Allows to view the organization's dev environments settings (like default IDE version)",
    RightGroup.DevEnvironments,
    setOf(RightFlags.Member, RightFlags.App)
), GlobalRight
