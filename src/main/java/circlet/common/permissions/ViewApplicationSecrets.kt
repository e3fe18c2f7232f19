package circlet.common.permissions

/**
 * Secrets lie behind ViewApplications in requires, and guests and collaborators cannot hold this
 * right.
 */
object ViewApplicationSecrets : RightImpl(
    RightType.Global, "Applications.ViewSecrets", "View application secrets",
    groupForFilters = RightGroup.Application,
    allowedForFlags = setOf(RightFlags.Member, RightFlags.App),
    requires = listOf(ViewApplications)
), ApplicationRight
