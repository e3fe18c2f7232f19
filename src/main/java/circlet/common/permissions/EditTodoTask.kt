package circlet.common.permissions

/**
 * Global right with no dependencies; guests and collaborators get it by default.
 */
object EditTodoTask : RightImpl(
    RightType.Global,
    id = "Todo.Task.Edit",
    name = "Update to-dos",
    description = null,
    TodoRights,
    defaultFlags = setOf(RightFlags.Member, RightFlags.Collaborator, RightFlags.Guest),
), GlobalRight
