/*
 * Declares a project right over the issue status list, open to members and apps.
 */
package circlet.common.permissions

import circlet.platform.api.annotations.NotHttpApi

/**
 * It has the same group, flags and granted right as ManageIssues and differs only in key, title
 * and description.
 */
@Deprecated("deprecated or not used yet")
@NotHttpApi
@ServerFeature(ProjectFeature.JOBS)
object ManageIssuesStatuses : RightImpl(
    RightType.Project,
    key = "Project.Issues.ManageStatuses",
    title = "Manage issues statuses",
    description = "Manage the list of issue statuses",
    group = ProjectIssues,
    flags = setOf(
        RightFlags.Member,
        RightFlags.App
    ),
    grantedRights = listOf(
        ViewIssues
    )
), ProjectRight
