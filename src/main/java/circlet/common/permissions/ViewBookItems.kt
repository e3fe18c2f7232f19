package circlet.common.permissions

/**
 * Obsolete right that lists ViewBook and ViewDocuments in requires, so the whole obsolete chain
 * stays reachable.
 */
@FeatureFlag(ProjectFeature.JOBS)
@Deprecated("")
object ViewBookItems : RightImpl(
    RightType.Project, "Book.Items.View",
    "View folder content",
    groupForFilters = RightGroup.Books,
    allowedForFlags = setOf(RightFlags.Member, RightFlags.Collaborator, RightFlags.Guest, RightFlags.App),
    restricted = true,
    requires = listOf(ViewBook, ViewDocuments)
), ProjectRight, ProfileRight, ObsoleteRight
