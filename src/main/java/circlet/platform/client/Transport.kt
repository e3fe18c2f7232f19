package circlet.platform.client

import circlet.platform.api.PacketMeta
import circlet.platform.api.ResponsePacket
import libraries.coroutines.extra.Lifetime
import runtime.json.JsonObject
import runtime.reactive.MutableProperty
import runtime.reactive.Result

interface Transport {
    /**
     * Sends [params] to [fn] and returns the parser's value together with the reply's stats and updates.
     */
    suspend fun <T> call(fn: String, params: JsonObject, meta: PacketMeta?, timeout: Int?, parser: suspend (ResponsePacket) -> T): RpcResponse<T>

    fun <T> subscribe(fn: String, shared: Lifetime, parser: suspend (ResponsePacket) -> T, body: suspend (Result<T>) -> Unit)

    fun register(id: String, fn: String)

    fun registerService(id: String, fn: String) = register(id, fn)

    fun registerApi(id: String, fn: String) = register(id, fn)

    fun registerApiHash(id: String, fn: String) = register(id, fn)

    fun registerApiVersion(id: String, fn: String) = register(id, fn)

    fun registerProxy(id: String, fn: String) = register(id, fn)

    /**
     * The action is tied to the given lifetime and keyed by id.
     */
    fun onReconnected(id: String, lifetime: Lifetime, action: () -> Unit)

    /**
     * The action runs when the server ends the subscription on [path].
     */
    fun onFluxTerminated(path: String, lifetime: Lifetime, action: () -> Unit)

    val status: MutableProperty<ConnectionStatus>
}
