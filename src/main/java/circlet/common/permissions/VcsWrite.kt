/*
 * Project right for writing Git repositories; it lists VcsRead as its granted right, and VcsRead
 * in turn lists ViewProject.
 */
package circlet.common.permissions

@FeatureFlag(ProjectFeature.JOBS)
object VcsWrite : RightImpl(
    RightType.Project,
    "VcsRepository.Write",
    "Write Git repositories",
    group = RightGroup.VcsRepositories,
    flags = setOf(RightFlags.Member, RightFlags.Collaborator, RightFlags.App),
    grantedRights = listOf(VcsRead)
), ProjectRight
