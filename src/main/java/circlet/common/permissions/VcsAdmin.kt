/*
 * Project right for managing Git repositories by members and apps, listing VcsWrite as its granted
 * right.
 */
package circlet.common.permissions

object VcsAdmin : RightImpl(
    key = "VcsRepository.Admin",
    title = "Manage Git repositories",
    rightType = RightType.Project,
    group = RightGroup.VcsRepositories,
    flags = setOf(RightFlags.Member, RightFlags.App),
    grantedRights = listOf(VcsWrite),
), ProjectRight
