package circlet.platform.client

import circlet.platform.api.PacketMeta
import circlet.platform.api.ResponsePacket
import libraries.coroutines.extra.Lifetime
import runtime.json.JsonObject
import runtime.reactive.MutableProperty
import runtime.reactive.Result

internal interface Transport {
    /**
     * Untyped call; the parser's result is returned as Any? and callers must cast it.
     */
    suspend fun call(fn: String, params: JsonObject, meta: PacketMeta?, timeout: Int?, parser: suspend (ResponsePacket) -> Any?): Any?

    fun <T> subscribe(fn: String, shared: Lifetime, parser: suspend (ResponsePacket) -> T, body: suspend (Result<T>) -> Unit)

    fun register(id: String, fn: String)

    /**
     * The action is tied to the given lifetime and keyed by id.
     */
    fun onReconnected(id: String, lifetime: Lifetime, action: () -> Unit)

    val status: MutableProperty<*>
}
