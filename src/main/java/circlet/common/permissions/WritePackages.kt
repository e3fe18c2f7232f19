/*
 * Declares a project right to write package repositories, held by members, collaborators and apps;
 * holding it also grants ReadRepository.
 */
package circlet.common.permissions

object WritePackages : RightImpl(
    RightType.Project,
    "PackageRepository.Write2",
    "Write package repositories",
    group = RightGroup.PackageRepositories,
    flags = setOf(RightFlags.Member, RightFlags.Collaborator, RightFlags.App),
    grantedRights = listOf(ReadRepository)
), PackageRepositoryRight
