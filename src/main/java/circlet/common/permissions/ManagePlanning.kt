/*
 * Declares a project right for checklists and planning tags that grants five other rights,
 * including ManageTags and document creation, editing and archiving.
 */
package circlet.common.permissions

/**
 * It also implements ObsoleteRight, so it is treated as an obsolete, duplicated right.
 */
@Deprecated("Found usages")
object ManagePlanning : RightImpl(
    RightType.Project,
    "Project.Planning.Manage",
    title = "Manage checklists",
    description = "Add, edit or remove checklists, as well as manage planning tags",
    group = ProjectIssues,
    flags = setOf(RightFlags.Member, RightFlags.App),
    grantedRights = listOf(
        ViewProject,
        ManageTags,
        CreateDocuments,
        EditDocuments,
        ArchiveDocuments
    )
), ProjectRight, ObsoleteRight
