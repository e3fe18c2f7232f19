/*
 * Global right for members and apps to create projects, in the Project group.
 */
package circlet.common.permissions

object CreateProjects :
    RightImpl(
        RightType.Global,
        "Project.Create",
        "Create projects",
        group = RightGroup.Project,
        flags = setOf(RightFlags.Member, RightFlags.App),
    ),
    GlobalRight
