/*
 * Runs CreateBoardInProjectResult with every argument null through the decorator and casts the
 * result to Ref.
 */
package circlet.planning.api.impl

import circlet.platform.api.Ref

internal suspend fun BoardsProxy.createBoardInProject() : Ref<*> {
    val res = decorator.execute(CreateBoardInProjectResult(this, null, null, null))
    return res as Ref<*>
}
