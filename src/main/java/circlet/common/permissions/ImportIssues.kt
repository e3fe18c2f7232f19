package circlet.common.permissions

/**
 * Uses the ProjectIssues group directly and declares no dependencies.
 */
object ImportIssues : RightImpl(
    RightType.Project,
    id = "Project.Issues.Import",
    name = "Import issues",
    description = "Import issues",
    ProjectIssues,
    defaultFlags = setOf(RightFlags.Member, RightFlags.App),
    requiresVerifiedMail = true
), ProjectRight
