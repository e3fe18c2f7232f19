/*
 * Global right to create applications for members and apps; its granted rights list is explicitly
 * empty.
 */
package circlet.common.permissions

object CreateApplications :
    RightImpl(
        RightType.Global,
        "Applications.Create",
        "Create applications",
        group = RightGroup.Application,
        flags = setOf(RightFlags.Member, RightFlags.App),
        grantedRights = emptyList(),
    ),
    GlobalRight
