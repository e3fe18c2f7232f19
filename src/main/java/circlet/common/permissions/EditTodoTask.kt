package circlet.common.permissions

/**
 * Global right with no dependencies; guests and collaborators get it by default.
 */
object EditTodoTask : RightImpl(
    RightType.Global,
    key = "Todo.Task.Edit",
    title = "Update to-dos",
    description = null,
    TodoRights,
    flags = setOf(RightFlags.Member, RightFlags.Collaborator, RightFlags.Guest),
), GlobalRight
