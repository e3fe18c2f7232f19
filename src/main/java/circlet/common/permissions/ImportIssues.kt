/*
 * Declares the project right to import issues in the ProjectIssues group, flagged for members and
 * apps, with no granted rights.
 */
package circlet.common.permissions

object ImportIssues : RightImpl(
    RightType.Project,
    key = "Project.Issues.Import",
    title = "Import issues",
    description = "Import issues",
    ProjectIssues,
    flags = setOf(RightFlags.Member, RightFlags.App)), ProjectRight
