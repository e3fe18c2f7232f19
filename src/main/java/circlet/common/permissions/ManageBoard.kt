package circlet.common.permissions

/**
 * Uses the ProjectBoards group and depends on ViewBoard, so a holder can always see the boards it
 * manages.
 */
object ManageBoard : RightImpl(
    RightType.Project,
    id = "Project.Planning.Boards.Manage",
    name = "Manage boards",
    description = "Update issue board settings and delete issue boards",
    ProjectBoards,
    defaultFlags = setOf(RightFlags.Member, RightFlags.App),
    dependencies = listOf(ViewBoard)
), ProjectRight
