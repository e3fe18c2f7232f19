package circlet.common.permissions

/**
 * Obsolete right for administering folders; it implies editing their content.
 */
@Deprecated(DEPRECATED_BOOKS_IN_FAVOR_OF_DOCUMENTS)
object AdministrateBook : RightImpl(
    RightType.Project, "Book.Admin",
    "Administer folders",
    group = RightGroup.Books,
    flags = setOf(RightFlags.Member, RightFlags.App),
    grantedRights = listOf(EditBookItems, ManageDocuments)
), ProjectRight, ProfileRight, ObsoleteRight
