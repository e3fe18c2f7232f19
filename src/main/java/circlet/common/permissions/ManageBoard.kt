/*
 * Declares the project right to manage issue boards, granting ViewBoard.
 */
package circlet.common.permissions

/**
 * The group is passed positionally after named arguments, which compiles only while each named
 * argument stays in its own parameter position.
 */
object ManageBoard : RightImpl(
    RightType.Project,
    key = "Project.Planning.Boards.Manage",
    title = "Manage boards",
    description = "Update issue board settings and delete issue boards",
    ProjectBoards,
    flags = setOf(RightFlags.Member, RightFlags.App),
    grantedRights = listOf(ViewBoard)
), ProjectRight
