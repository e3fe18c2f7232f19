package mobile.m2

import circlet.client.api.mc.MCAction
import circlet.client.api.mc.MCClientSideAction
import circlet.client.api.mc.NavigateUrlActionContext
import kotlinx.coroutines.CoroutineScope

private class MCActionHandlerOnMessageConstructorButtonPress2(
  private val clientSideAction: MCClientSideAction<*>?,
  private val handler: MCActionHandler,
  private val messageId: String,
  private val action: MCAction<*>,
  private val onText: (String) -> Unit,
  private val onNavigate: (NavigateUrlActionContext) -> Unit,
) : suspend (CoroutineScope) -> Unit {

  /**
   * Exactly one handler runs per press: client-side when present, otherwise server-side.
   */
  override suspend operator fun `invoke`(scope: CoroutineScope) {
    // Client-side actions are handled locally, all others go to the server
    if (clientSideAction != null) {
      handler.onHandleClientAction(clientSideAction)
      return
    }
    // Forwards the action's id and value, with this message id.
    handler.onHandleServerAction(messageId, action.id, action.value)
  }
}
