/*
 * Defines the project right for adding issues to and removing them from boards; it lists ViewBoard
 * and EditIssues as granted rights.
 */
package circlet.common.permissions

object EditBoardContent : RightImpl(
    rightType = RightType.Project,
    key = "Project.Planning.Boards.EditContent",
    title = "Manage issue assignment",
    description = "Add issues to and remove issues from issue boards",
    group = ProjectBoards,
    grantedRights = listOf(ViewBoard, EditIssues),
    flags = setOf(RightFlags.Member, RightFlags.Collaborator, RightFlags.App)
), ProjectRight
