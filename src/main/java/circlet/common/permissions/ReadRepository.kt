/*
 * Declares the right keyed PackageRepository.Read. It is built with RightType.Project but
 * implements PackageRepositoryRight, and it is open to members, collaborators, guests and apps.
 */
package circlet.common.permissions

object ReadRepository : RightImpl(
    RightType.Project,
    "PackageRepository.Read",
    "Read package repositories",
    group = RightGroup.PackageRepositories,
    flags = setOf(RightFlags.Member, RightFlags.Collaborator, RightFlags.Guest, RightFlags.App)), PackageRepositoryRight
