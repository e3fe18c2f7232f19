package circlet.common.permissions

/**
 * Project-scoped right for reading repositories; it lists ViewProject in requires and is not
 * offered to guests.
 */
@FeatureFlag(ProjectFeature.JOBS)
object VcsRead : RightImpl(
    RightType.Project,
    "VcsRepository.Read",
    "Read Git repositories",
    groupForFilters = RightGroup.VcsRepositories,
    allowedForFlags = setOf(RightFlags.Member, RightFlags.Collaborator, RightFlags.App),
    requires = listOf(ViewProject)
), ProjectRight
