package circlet.common.permissions

/**
 * Viewing to-dos; the pair of EditTodoTask.
 */
object ViewTodoTask : RightImpl(
    RightType.Global, "Todo.Task.View",
    "View to-dos",
    group = TodoRights,
    flags = setOf(RightFlags.Member, RightFlags.Collaborator, RightFlags.Guest)
), GlobalRight
