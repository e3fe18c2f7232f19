package circlet.m2.mc

import circlet.client.api.apps.Action
import circlet.client.api.apps.ActionExecutionDataContext
import circlet.client.api.apps.ApplicationError
import circlet.client.api.impl.createApplicationsMC
import circlet.client.api.mc.MCButton
import circlet.platform.client.KCircletClient
import libraries.coroutines.extra.Lifetime
import libraries.coroutines.extra.LifetimeSource
import libraries.coroutines.extra.Lifetimed
import libraries.klogging.KLoggers
import runtime.reactive.Property
import runtime.reactive.property.map
import runtime.reactive.propertyOf

private val logger = KLoggers.logger("circlet.m2.mc.MCButtonVM")

/**
 * A button of a message constructor: a client-side action runs through its registered handler,
 * any other action goes to the application with [dataContext]. A button without a data context,
 * or one in the sandbox, sends nothing to the server.
 */
class MCButtonVM(
    override val lifetime: LifetimeSource,
    val button: MCButton,
    private val dataContext: ActionExecutionDataContext?,
    private val sandbox: Boolean,
    private val client: KCircletClient
) : Lifetimed {
    val actionLifetime: Lifetime get() = lifetime

    private val clientSideAction: Property<(suspend (ClientSideActionPlatformParams) -> Unit)?>? =
        button.action.clientSideAction?.let { ClientSideActions.handler(lifetime, it.context, client) }

    /**
     * A client-side button shows only while a registered handler can run it.
     */
    val visible: Property<Boolean> =
        when {
            button.action.clientSideAction == null -> propertyOf(true)
            clientSideAction == null -> propertyOf(false)
            else -> clientSideAction.map(lifetime) { it != null }
        }

    suspend fun executeAction(params: ClientSideActionPlatformParams, onError: (ApplicationError) -> Unit) {
        if (button.action.clientSideAction != null) {
            clientSideAction?.value?.invoke(params)
            return
        }
        if (sandbox || dataContext == null) {
            logger.info { "Action ${button.action.id} is not sent: no data context" }
            return
        }
        val result = client.api.createApplicationsMC()
            .execute(Action(button.action.id, button.action.value, dataContext))
        (result.details as? ApplicationError)?.let(onError)
    }

    suspend fun execute(params: ClientSideActionPlatformParams, onError: (ApplicationError) -> Unit) =
        executeAction(params, onError)
}
