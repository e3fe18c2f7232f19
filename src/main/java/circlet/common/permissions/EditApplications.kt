package circlet.common.permissions

/**
 * Granting this right also grants ViewApplicationSecrets through the implies list, so any holder
 * can read application secrets.
 */
object EditApplications : RightImpl(
    interfaceType = RightType.Global,
    id = "Applications.Edit",
    shortDescription = "Update applications",
    availableFor = setOf(RightFlags.Member, RightFlags.App),
    rightGroup = RightGroup.Application,
    implies = listOf(ViewApplicationSecrets)
), ApplicationRight
