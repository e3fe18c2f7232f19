/*
 * Global right implementing ApplicationRight for viewing application secrets; it lists
 * ViewApplications as its granted right.
 */
package circlet.common.permissions

object ViewApplicationSecrets : RightImpl(
    RightType.Global, "Applications.ViewSecrets", "View application secrets",
    group = RightGroup.Application,
    flags = setOf(RightFlags.Member, RightFlags.App),
    grantedRights = listOf(ViewApplications)
), ApplicationRight
