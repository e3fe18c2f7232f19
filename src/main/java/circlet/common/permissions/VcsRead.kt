/*
 * Project right keyed VcsRepository.Read, annotated with the JOBS project feature flag, listing
 * ViewProject as its granted right.
 */
package circlet.common.permissions

@FeatureFlag(ProjectFeature.JOBS)
object VcsRead : RightImpl(
    RightType.Project,
    "VcsRepository.Read",
    "Read Git repositories",
    group = RightGroup.VcsRepositories,
    flags = setOf(RightFlags.Member, RightFlags.Collaborator, RightFlags.App),
    grantedRights = listOf(ViewProject)
), ProjectRight
