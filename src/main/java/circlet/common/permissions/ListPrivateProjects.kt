package circlet.common.permissions

/**
 * Lets the holder list restricted projects; granted by default to members and apps only.
 */
object ListPrivateProjects : RightImpl(
    RightType.Global,
    id = "Project.ViewPrivate",
    name = "List restricted projects",
    description = null,
    RightGroup.PrivateProjects,
    defaultFlags = setOf(RightFlags.Member, RightFlags.App)
), GlobalRight
