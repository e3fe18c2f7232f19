package circlet.common.permissions

/**
 * Marked restricted and lists VcsRead in requires, so write access comes with read access.
 */
@FeatureFlag(ProjectFeature.JOBS)
object VcsWrite : RightImpl(
    RightType.Project,
    "VcsRepository.Write",
    "Write Git repositories",
    groupForFilters = RightGroup.VcsRepositories,
    allowedForFlags = setOf(RightFlags.Member, RightFlags.Collaborator, RightFlags.App),
    restricted = true,
    requires = listOf(VcsRead)
), ProjectRight
