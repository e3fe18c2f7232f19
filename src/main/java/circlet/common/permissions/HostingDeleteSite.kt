/*
 * Declares the project right to delete a hosted site together with its history. It is marked
 * HttpApiHiddenSubclass, flagged for members and apps, and grants ViewProject.
 */
package circlet.common.permissions

import circlet.platform.api.annotations.HttpApiHiddenSubclass

@HttpApiHiddenSubclass
object HostingDeleteSite : RightImpl(
    RightType.Project,
    key = "Project.Hosting.DeleteSite",
    title = "Delete hosting sites",
    description = "Allow delete hosted site with all site's history",
    RightGroup.Hosting,
    flags = setOf(RightFlags.Member, RightFlags.App),
    grantedRights = listOf(ViewProject)
), ProjectRight
