/*
 * Declares the project right to manage a hosted site, covering delete, undelete and aliases. It is
 * marked HttpApiHiddenSubclass, flagged for members and apps, and grants ViewProject.
 */
package circlet.common.permissions

import circlet.platform.api.annotations.HttpApiHiddenSubclass

@HttpApiHiddenSubclass
object HostingManageSite : RightImpl(
    RightType.Project,
    key = "Project.Hosting.ManageSite",
    title = "Manage hosting site",
    description = "Allow delete, undelete hosted site, add aliases and so on",
    RightGroup.Hosting,
    flags = setOf(RightFlags.Member, RightFlags.App),
    grantedRights = listOf(ViewProject)
), ProjectRight
