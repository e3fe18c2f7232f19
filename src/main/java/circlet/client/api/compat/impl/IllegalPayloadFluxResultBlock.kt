/*
 * Starts the streaming illegalPayloadFlux call of TestServices and returns a channel of
 * TrickyNonParsablePayload items. The call takes no arguments, so an empty JSON object is sent.
 * The call goes through callFluxNotNullDefaults on the proxy's facade, bound to the optional
 * lifetime, with a nested block that each incoming packet is handed to.
 */
package circlet.client.api.compat.impl

import circlet.client.api.compat.TrickyNonParsablePayload
import circlet.platform.api.Packet
import kotlinx.coroutines.channels.ReceiveChannel
import runtime.json.JsonObjectWrapper
import runtime.json.JsonBuilderContext

@Suppress("ClassName", "RemoveRedundantQualifierName", "NAME_SHADOWING", "UNUSED_VARIABLE")
internal class IllegalPayloadFluxResultBlock(private val proxy: TestServicesProxy, private val __lifetime: libraries.coroutines.extra.LifetimeSource?) : suspend () -> ReceiveChannel<TrickyNonParsablePayload> {
    override suspend operator fun invoke(): ReceiveChannel<TrickyNonParsablePayload> {
        val op = runtime.json.objectMapper.nodeFactory.objectNode()
        runtime.json.JsonBuilderContext(op, runtime.json.objectMapper.nodeFactory, runtime.json.objectMapper).let { context ->
        }
        // The lifetime is passed on as given and may be null; the illegalPayloadFlux extension
        // always passes null here.
        return circlet.client.api.compat.impl.callFluxNotNullDefaults<TrickyNonParsablePayload>(proxy.facade, "TestServices", "illegalPayloadFlux", JsonObjectWrapper(op), __lifetime, true, { packet ->
            circlet.client.api.compat.impl.IllegalPayloadFluxResultBlock.IllegalPayloadFluxChannelBlock(proxy).invoke(packet)
        })
    }

    @Suppress("ClassName", "RemoveRedundantQualifierName", "NAME_SHADOWING", "UNUSED_VARIABLE")
    private class IllegalPayloadFluxChannelBlock(private val proxy: TestServicesProxy) : suspend (Packet) -> Any? {
        override suspend operator fun invoke(packet: Packet): Any? {
            val intercepted = circlet.platform.client.createCallContext(proxy.facade)
            return null
        }
    }
}
