/*
 * Declares the global application-editing right, flagged for members and apps, with
 * ViewApplicationSecrets as its only granted right.
 */
package circlet.common.permissions

object EditApplications : RightImpl(
    rightType = RightType.Global,
    key = "Applications.Edit",
    title = "Update applications",
    flags = setOf(RightFlags.Member, RightFlags.App),
    group = RightGroup.Application,
    grantedRights = listOf(ViewApplicationSecrets)
), ApplicationRight
