/*
 * Application right to view applications, flagged for members, collaborators, guests and apps,
 * with no granted rights.
 */
package circlet.common.permissions

object ViewApplications : RightImpl(
    RightType.Global, "Applications.View", "View applications",
    group = RightGroup.Application,
    flags = setOf(RightFlags.Member, RightFlags.Collaborator, RightFlags.Guest, RightFlags.App)
), ApplicationRight
