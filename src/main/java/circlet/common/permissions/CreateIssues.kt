package circlet.common.permissions

/**
 * Named description argument; available to guests and collaborators but requires verified emails.
 */
object CreateIssues :
    RightImpl(
        RightType.Project,
        "Project.Issues.Create",
        "Create issues",
        groupId = ProjectIssues,
        description = "Create issues in a project",
        availabilityFlags = setOf(RightFlags.Member, RightFlags.Collaborator, RightFlags.Guest, RightFlags.App),
        requiresEmailsVerification = true
    ),
    ProjectRight
