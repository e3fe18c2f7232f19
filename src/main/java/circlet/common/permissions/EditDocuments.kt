/*
 * Defines the document-level editing right, flagged for all four holder kinds and allowing
 * indirect holding, granting ViewDocuments.
 */
package circlet.common.permissions

object EditDocuments : RightImpl(
    rightType = RightType.Document,
    key = "Documents.Edit",
    title = "Edit documents",
    group = RightGroup.Documents,
    grantedRights = listOf(ViewDocuments),
    flags = setOf(RightFlags.Member, RightFlags.Collaborator, RightFlags.Guest, RightFlags.App),
    allowIndirect = true
), DocumentRight
