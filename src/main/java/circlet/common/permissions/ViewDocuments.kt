/*
 * Document-scoped right for viewing documents, listing ViewFoldersMetadata as its granted right,
 * as ViewBook also does.
 */
package circlet.common.permissions

@FeatureFlag(ProjectFeature.JOBS)
object ViewDocuments : RightImpl(
    RightType.Document, "Documents.View",
    "View documents",
    group = RightGroup.Documents,
    flags = setOf(RightFlags.Member, RightFlags.Collaborator, RightFlags.Guest, RightFlags.App),
    grantedRights = listOf(ViewFoldersMetadata)
), DocumentRight
