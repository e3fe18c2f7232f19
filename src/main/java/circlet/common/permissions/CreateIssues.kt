/*
 * Project right to create issues in a project, grouped under ProjectIssues, for members,
 * collaborators, guests and apps.
 */
package circlet.common.permissions

object CreateIssues :
    RightImpl(
        RightType.Project,
        "Project.Issues.Create",
        "Create issues",
        group = ProjectIssues,
        description = "Create issues in a project",
        flags = setOf(RightFlags.Member, RightFlags.Collaborator, RightFlags.Guest, RightFlags.App)),
    ProjectRight
