package circlet.m2.mc

import circlet.client.api.mc.ClientSideActionContext
import circlet.platform.client.KCircletClient
import libraries.coroutines.extra.Lifetime
import runtime.reactive.Property

/**
 * Handlers of client-side actions, registered at start under the action's name. A handler gives
 * the action to run, or null while it can't run (the button is hidden then).
 */
object ClientSideActions {
    private val handlers =
        HashMap<String, (Lifetime, ClientSideActionContext, KCircletClient) -> Property<(suspend (ClientSideActionPlatformParams) -> Unit)?>>()

    @Suppress("UNCHECKED_CAST")
    fun <C : ClientSideActionContext, P : ClientSideActionPlatformParams> register(
        name: String,
        handler: (Lifetime, C, KCircletClient) -> Property<(suspend (P) -> Unit)?>
    ) {
        handlers[name] = handler as (Lifetime, ClientSideActionContext, KCircletClient) -> Property<(suspend (ClientSideActionPlatformParams) -> Unit)?>
    }

    fun handler(
        lifetime: Lifetime,
        context: ClientSideActionContext,
        client: KCircletClient
    ): Property<(suspend (ClientSideActionPlatformParams) -> Unit)?>? =
        handlers[context.label]?.invoke(lifetime, context, client)
}
