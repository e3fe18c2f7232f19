package circlet.common.permissions

/**
 * Covers issues created by other users per the long description; implies ViewIssues and excludes
 * guests.
 */
object EditIssues : RightImpl(
    interfaceType = RightType.Project,
    id = "Project.Issues.Edit",
    shortDescription = "Update issues",
    longDescription = "Update issues that were created by other users",
    rightGroup = ProjectIssues,
    implies = listOf(ViewIssues),
    availableFor = setOf(RightFlags.Member, RightFlags.Collaborator, RightFlags.App)
), ProjectRight
