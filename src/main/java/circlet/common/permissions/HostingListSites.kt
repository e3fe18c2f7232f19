package circlet.common.permissions

import circlet.platform.api.annotations.HttpApiHiddenSubclass

/**
 * Read-only listing right; it needs ViewProject and not the other hosting rights.
 */
@HttpApiHiddenSubclass
object HostingListSites : RightImpl(
    RightType.Project,
    id = "Project.Hosting.ListSites",
    name = "List hosting sites",
    description = "Allow get list of hosted sites",
    RightGroup.Hosting,
    defaultFlags = setOf(RightFlags.Member, RightFlags.App),
    dependencies = listOf(ViewProject)
), ProjectRight
