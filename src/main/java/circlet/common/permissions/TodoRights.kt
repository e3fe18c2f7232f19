package circlet.common.permissions

import circlet.features.TodoLists

@TodoLists
object TodoRights : RightGroup("To-do")
