/*
 * Declares an obsolete, app-only right titled for posting content for other members. It is
 * project-typed yet also implements ProfileRight.
 */
package circlet.common.permissions

@Deprecated("")
object ImportBooks : RightImpl(
    RightType.Project,
    key = "Book.Import",
    title = "Post content for other members",
    description = null,
    RightGroup.Books,
    flags = setOf(RightFlags.App)), ProjectRight, ProfileRight, ObsoleteRight
