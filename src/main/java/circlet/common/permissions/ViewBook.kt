/*
 * Deprecated project right for folder metadata that also implements ProfileRight and
 * ObsoleteRight, and lists both ViewProject and ViewFoldersMetadata as granted rights.
 */
package circlet.common.permissions

@FeatureFlag(ProjectFeature.JOBS)
@Deprecated("")
object ViewBook : RightImpl(
    RightType.Project, "Book.View",
    "View folder metadata (obsolete)",
    group = RightGroup.Books,
    flags = setOf(RightFlags.Member, RightFlags.Collaborator, RightFlags.Guest, RightFlags.App),
    grantedRights = listOf(ViewProject, ViewFoldersMetadata)
), ProjectRight, ProfileRight, ObsoleteRight
