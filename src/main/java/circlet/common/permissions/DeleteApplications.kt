/*
 * Global-type right to delete applications, implementing ApplicationRight, for members and apps,
 * granting ViewApplications.
 */
package circlet.common.permissions

object DeleteApplications :
    RightImpl(
        RightType.Global,
        "Applications.Delete",
        "Delete applications",
        group = RightGroup.Application,
        flags = setOf(RightFlags.Member, RightFlags.App),
        grantedRights = listOf(ViewApplications),
    ),
    ApplicationRight
