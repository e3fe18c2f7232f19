/*
 * Declares a project right for members and apps to change project parameters, granting ViewProject
 * and ViewParameters.
 */
package circlet.common.permissions

@ServerFeature(ProjectFeature.JOBS)
object ModifyParameters : RightImpl(
    RightType.Project,
    "Project.Params.Modify",
    title = "Modify project parameters",
    group = RightGroup.ProjectParameters,
    flags = setOf(RightFlags.Member, RightFlags.App),
    grantedRights = listOf(ViewProject, ViewParameters)
), ProjectRight
