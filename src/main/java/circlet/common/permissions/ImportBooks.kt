package circlet.common.permissions

/**
 * Obsolete and by default granted only to apps; it implements both project and profile rights.
 */
@Deprecated("")
object ImportBooks : RightImpl(
    RightType.Project,
    id = "Book.Import",
    name = "Post content for other members",
    description = null,
    RightGroup.Books,
    defaultFlags = setOf(RightFlags.App),
    requiresVerifiedMail = true
), ProjectRight, ProfileRight, ObsoleteRight
