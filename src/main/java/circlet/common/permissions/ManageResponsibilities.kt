/*
 * Declares a project right in the responsibilities group for members and apps, granting
 * ViewResponsibilities.
 */
package circlet.common.permissions

object ManageResponsibilities : RightImpl(
    RightType.Project,
    "Project.Responsibilities.Manage",
    title = "Update responsibilities",
    group = RightGroup.ProjectResponsibilities,
    flags = setOf(RightFlags.Member, RightFlags.App),
    grantedRights = listOf(ViewResponsibilities)
), ProjectRight
