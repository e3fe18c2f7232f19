package circlet.common.permissions

/**
 * Obsolete right: its holders are instead given the five implied rights, including tag and
 * document rights.
 */
@Deprecated("Found usages")
object ManagePlanning : RightImpl(
    RightType.Project,
    "Project.Planning.Manage",
    name = "Manage checklists",
    description = "Add, edit or remove checklists, as well as manage planning tags",
    group = ProjectIssues,
    acceptedFlags = setOf(RightFlags.Member, RightFlags.App),
    implicationRights = listOf(
        ViewProject,
        ManageTags,
        CreateDocuments,
        EditDocuments,
        ArchiveDocuments
    )
), ProjectRight, ObsoleteRight
