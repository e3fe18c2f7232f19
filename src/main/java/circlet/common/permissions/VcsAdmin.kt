package circlet.common.permissions

/**
 * Implies VcsWrite directly; anything VcsWrite implies comes through that chain.
 */
object VcsAdmin : RightImpl(
    id = "VcsRepository.Admin",
    displayName = "Manage Git repositories",
    type = RightType.Project,
    group = RightGroup.VcsRepositories,
    feature = ProjectFeature.JOBS,
    flags = setOf(RightFlags.Member, RightFlags.App),
    explicitGranting = true,
    implies = listOf(VcsWrite),
), ProjectRight
