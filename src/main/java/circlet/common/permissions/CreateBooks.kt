/*
 * Deprecated right to create folders, implementing ProjectRight, ProfileRight and ObsoleteRight,
 * and granting ViewProject and CreateDocuments.
 */
package circlet.common.permissions

@Deprecated(DEPRECATED_BOOKS_IN_FAVOR_OF_DOCUMENTS)
object CreateBooks : RightImpl(
    RightType.Project,
    "Book.Create",
    "Create folders",
    group = RightGroup.Books,
    flags = setOf(RightFlags.Member, RightFlags.App),
    grantedRights = listOf(ViewProject, CreateDocuments),
), ProjectRight, ProfileRight, ObsoleteRight
