package circlet.common.permissions

/**
 * Obsolete; it is both a project and a profile right and depends on CreateDocuments.
 */
@Deprecated(DEPRECATED_BOOKS_IN_FAVOR_OF_DOCUMENTS)
object CreateBooks : RightImpl(
    RightType.Project,
    "Book.Create",
    "Create folders",
    groupId = RightGroup.Books,
    availabilityFlags = setOf(RightFlags.Member, RightFlags.App),
    requiresEmailsVerification = true,
    dependencies = listOf(ViewProject, CreateDocuments),
), ProjectRight, ProfileRight, ObsoleteRight
