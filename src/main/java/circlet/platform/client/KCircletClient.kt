/*
 * Wires up a client for one server. It builds a websocket connection from the server address and
 * layers a transport on that connection. It then creates the API service and arena manager over
 * the transport. The API service receives the arena manager through a lambda, because the manager
 * is constructed afterwards and takes this client as an argument. Connection status is exposed
 * directly from the connection.
 */
package circlet.platform.client

import circlet.platform.api.ClientInfo
import circlet.platform.api.ClientSupportFlag
import circlet.platform.api.ClientType
import circlet.platform.api.oauth.OpenSet
import circlet.platform.api.oauth.TokenSource
import circlet.platform.api.serialization.ExtendableSerializationRegistry
import circlet.platform.client.arenas.DefaultArenaRestore
import circlet.platform.metrics.Telemetry
import circlet.platform.metrics.product.Metrics
import libraries.coroutines.extra.Lifetime
import libraries.io.random.Random
import runtime.dateTimeService
import runtime.net.Http
import runtime.net.WebSocketFactory
import runtime.persistence.Persistence
import runtime.persistence.PersistenceConfiguration
import runtime.reactive.MutableProperty
import runtime.routing.ActionCookies

class KCircletClient(
    val lifetime: Lifetime,
    val tokenSource: TokenSource,
    val server: String,
    val persistence: Persistence,
    val persistenceConfiguration: PersistenceConfiguration,
    val features: OpenSet<ClientSupportFlag>,
    val clientType: ClientType,
    info: ClientInfo?,
    socketFactory: Http,
    val telemetry: Telemetry?,
    val metrics: Metrics?,
    checker: ApiFlagChecker?
) : ConnectionStatusSource {
    val serializationRegistry = ExtendableSerializationRegistry.defaultInstance
    /**
     * Handed to the connection as its header list; it is always empty here.
     */
    val headers = emptyList<Pair<String, String>>()
    private val arenaRestore = DefaultArenaRestore

    /**
     * Typed as WebSocketFactory while the constructor takes Http; the assignment compiles only
     * because Http is a WebSocketFactory.
     */
    val socketFactory: WebSocketFactory = socketFactory

    /**
     * The address has http replaced by ws and https by wss, then gets /api/v1/connect appended; a
     * new random hex value is generated for each instance.
     */
    val connection = WebSocketStableConnection(
        lifetime,
        (server.replace("http://", "ws://").replace("https://", "wss://")) + "/api/v1/connect",
        tokenSource,
        Random.randomHex(64),
        socketFactory,
        serializationRegistry,
        headers,
        features,
        clientType,
        info,
        null,
        2000,
        null
    )

    val apiService: ApiService
    val arenaManager: ArenaManager
    /**
     * Aliases for the two fields above, returning the same instances.
     */
    val arena: ArenaManager get() = arenaManager
    val api: ApiService get() = apiService

    init {
        val transport = WebSocketTransport(
            lifetime,
            connection,
            dateTimeService,
            serializationRegistry,
            metrics,
            ActionCookies
        )
        // The lambda defers reading arenaManager, which is still unassigned here; invoking it
        // before the next line runs would observe the unassigned field.
        apiService = ApiService(lifetime, transport, serializationRegistry, checker) { arenaManager }
        arenaManager = ArenaManager(lifetime, this, serializationRegistry, arenaRestore, telemetry)
    }

    /**
     * Returns the connection's own status property, so observers of this client and of the
     * connection see the same MutableProperty.
     */
    override val statusProperty: MutableProperty<ConnectionStatus> get() = connection.status
}
