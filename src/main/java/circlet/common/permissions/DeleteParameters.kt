/*
 * Project right to delete project parameters, for members and apps, granting ViewProject and
 * ViewParameters.
 */
package circlet.common.permissions

object DeleteParameters :
    RightImpl(
        RightType.Project,
        "Project.Params.Delete",
        "Delete project parameters",
        group = RightGroup.ProjectParameters,
        flags = setOf(RightFlags.Member, RightFlags.App),
        grantedRights = listOf(ViewProject, ViewParameters),
    ),
    ProjectRight
