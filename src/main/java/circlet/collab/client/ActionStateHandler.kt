/*
 * Private function object that turns an ActionState into a DocumentSaveControllerImpl.Change
 * record.
 */
package circlet.collab.client

import runtime.reactive.ActionState

private class ActionStateHandler() : (ActionState) -> DocumentSaveControllerImpl.Change {
    override fun invoke(value: ActionState): DocumentSaveControllerImpl.Change {
        TODO()
    }
}
