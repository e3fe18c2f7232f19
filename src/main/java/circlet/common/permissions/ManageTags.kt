package circlet.common.permissions

/**
 * Implies only ViewProject; ManagePlanning includes this right among its implications.
 */
object ManageTags : RightImpl(
    RightType.Project,
    "Project.Issues.ManageTags",
    name = "Manage tags",
    description = "Add, edit or remove planning tags",
    group = ProjectIssues,
    acceptedFlags = setOf(RightFlags.Member, RightFlags.App),
    implicationRights = listOf(ViewProject)
), ProjectRight
