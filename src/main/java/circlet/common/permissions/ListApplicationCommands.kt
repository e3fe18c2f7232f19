/*
 * Declares the command-listing right with RightType.Global, yet typed as ApplicationRight rather
 * than GlobalRight, and flagged for all four roles.
 */
package circlet.common.permissions

object ListApplicationCommands : RightImpl(
    RightType.Global,
    key = "Applications.ListCommands",
    title = "List application commands",
    description = null,
    RightGroup.Application,
    flags = setOf(RightFlags.Member, RightFlags.Collaborator, RightFlags.Guest, RightFlags.App)
), ApplicationRight
