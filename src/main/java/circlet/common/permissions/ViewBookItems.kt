/*
 * Deprecated right for folder content, also a ProfileRight and ObsoleteRight; it lists ViewBook
 * and ViewDocuments, both of which list ViewFoldersMetadata in turn.
 */
package circlet.common.permissions

@FeatureFlag(ProjectFeature.JOBS)
@Deprecated("")
object ViewBookItems : RightImpl(
    RightType.Project, "Book.Items.View",
    "View folder content",
    group = RightGroup.Books,
    flags = setOf(RightFlags.Member, RightFlags.Collaborator, RightFlags.Guest, RightFlags.App),
    grantedRights = listOf(ViewBook, ViewDocuments)
), ProjectRight, ProfileRight, ObsoleteRight
