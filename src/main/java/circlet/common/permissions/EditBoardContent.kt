package circlet.common.permissions

/**
 * Implies ViewBoard and EditIssues, so adding issues to boards also carries the right to update
 * issues.
 */
object EditBoardContent : RightImpl(
    interfaceType = RightType.Project,
    id = "Project.Planning.Boards.EditContent",
    shortDescription = "Manage issue assignment",
    longDescription = "Add issues to and remove issues from issue boards",
    rightGroup = ProjectBoards,
    implies = listOf(ViewBoard, EditIssues),
    availableFor = setOf(RightFlags.Member, RightFlags.Collaborator, RightFlags.App)
), ProjectRight
