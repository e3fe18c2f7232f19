/*
 * Keeps a deprecated folder-editing right, marked with ObsoleteRight, that is both a project and a
 * profile right and grants ViewBookItems and EditDocuments.
 */
package circlet.common.permissions

@Deprecated("Obsolete right")
object EditBookItems : RightImpl(
    rightType = RightType.Project,
    key = "Book.Items.Edit",
    title = "Edit folder content",
    group = RightGroup.Books,
    grantedRights = listOf(ViewBookItems, EditDocuments),
    flags = setOf(RightFlags.Member, RightFlags.Collaborator, RightFlags.Guest, RightFlags.App),
    allowIndirect = true
), ProjectRight, ProfileRight, ObsoleteRight
