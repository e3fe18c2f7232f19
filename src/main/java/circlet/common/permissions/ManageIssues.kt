/*
 * Declares a project right for issue tracker settings, open to members and apps only, whose single
 * granted right is ViewIssues.
 */
package circlet.common.permissions

@ServerFeature(ProjectFeature.JOBS)
object ManageIssues : RightImpl(
    RightType.Project,
    key = "Project.Issues.Manage",
    title = "Manage issue settings",
    description = "Manage settings of the issue tracker",
    group = ProjectIssues,
    flags = setOf(
        RightFlags.Member,
        RightFlags.App
    ),
    grantedRights = listOf(
        ViewIssues
    )
), ProjectRight
