/*
 * Declares a project right in the dev environments group for members and apps, with no granted
 * rights.
 */
package circlet.common.permissions

@ServerFeature(ProjectFeature.JOBS)
object ManageWarmupTriggering : RightImpl(
    RightType.Project,
    "Rd.Warmup.Triggering.Manage",
    title = "Manage warm-up automatic triggers",
    group = RightGroup.DevEnvironments,
    flags = setOf(RightFlags.Member, RightFlags.App)
), ProjectRight
