/*
 * Runs CreateSprintResult with all six arguments null through the decorator and casts the result
 * to Ref.
 */
package circlet.planning.api.impl

import circlet.platform.api.Ref

internal suspend fun BoardsProxy.createSprint() : Ref<*> {
    val res = decorator.execute(CreateSprintResult(this, null, null, null, null, null, null))
    return res as Ref<*>
}
