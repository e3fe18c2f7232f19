/*
 * Receives message actions in two forms: a client-side action object, whose non-null context
 * decides whether ClientSideActions is entered, and a server action given as a message id, action
 * id and value.
 */
package mobile.m2

import circlet.client.api.apps.Action
import circlet.client.api.apps.ActionExecutionDataContextMessage
import circlet.client.api.mc.MCClientSideAction
import circlet.m2.mc.ClientSideActions
import libraries.coroutines.extra.Lifetime
import libraries.coroutines.extra.Lifetimed
import libraries.klogging.KLogging

class MCActionHandler : Lifetimed {
  override val lifetime: Lifetime
    get() = TODO()

  suspend fun onHandleClientAction(action: MCClientSideAction<*>) {
    // A non-null context is the only case routed through ClientSideActions.
    if (action.context != null) {
      with(ClientSideActions) { TODO() }
    }
    TODO()
  }

  suspend fun onHandleServerAction(messageId: String, actionId: String, actionValue: String) {
    // The message id goes into ActionExecutionDataContextMessage, so the built Action carries the
    // message it came from.
    val action = Action(actionId, actionValue, ActionExecutionDataContextMessage(messageId))
    TODO()
  }

  companion object : KLogging()
}
