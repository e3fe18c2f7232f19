package circlet.common.permissions

/**
 * Viewing project parameters; the base of the parameter rights.
 */
object ViewParameters : RightImpl(
    RightType.Project, "Project.Params.View",
    "View project parameters",
    group = RightGroup.ProjectParameters,
    flags = setOf(RightFlags.Member, RightFlags.App),
    grantedRights = listOf(ViewProject)
), ProjectRight
