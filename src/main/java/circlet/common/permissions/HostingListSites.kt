/*
 * Declares the project right to list hosted sites. It is marked HttpApiHiddenSubclass, flagged for
 * members and apps, and grants ViewProject.
 */
package circlet.common.permissions

import circlet.platform.api.annotations.HttpApiHiddenSubclass

@HttpApiHiddenSubclass
object HostingListSites : RightImpl(
    RightType.Project,
    key = "Project.Hosting.ListSites",
    title = "List hosting sites",
    description = "Allow get list of hosted sites",
    RightGroup.Hosting,
    flags = setOf(RightFlags.Member, RightFlags.App),
    grantedRights = listOf(ViewProject)
), ProjectRight
