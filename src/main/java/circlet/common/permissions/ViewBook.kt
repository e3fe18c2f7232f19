package circlet.common.permissions

/**
 * Obsolete and deprecated; it lists ViewProject and ViewFoldersMetadata in requires and is kept as
 * both a project and a profile right.
 */
@FeatureFlag(ProjectFeature.JOBS)
@Deprecated("")
object ViewBook : RightImpl(
    RightType.Project, "Book.View",
    "View folder metadata (obsolete)",
    groupForFilters = RightGroup.Books,
    allowedForFlags = setOf(RightFlags.Member, RightFlags.Collaborator, RightFlags.Guest, RightFlags.App),
    restricted = true,
    requires = listOf(ViewProject, ViewFoldersMetadata)
), ProjectRight, ProfileRight, ObsoleteRight
