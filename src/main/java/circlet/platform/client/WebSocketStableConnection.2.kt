/*
 * Keeps one WebSocket session alive by reconnecting it, and publishes its state through status,
 * which send reads to decide whether a message can go out. The init block starts runReconnectLoop
 * under a lifetime from the connectionDropped property. Each pass of the loop fetches a token and
 * builds a ConnectionHolder through createConnection. It then suspends in reconnectCycle until
 * that connection closes or fails auth, and waits before the next pass. Every holder gets the same
 * received channel, so responses from successive sockets arrive in one place, and an auth failure
 * that escapes the loop ends in a terminal AuthFailed status.
 */
package circlet.platform.client

import circlet.platform.api.ClientSupportFlag
import circlet.platform.api.ClientType
import circlet.platform.api.ClientInfo
import circlet.platform.api.KDateTime
import circlet.platform.api.ResponsePacket
import circlet.platform.api.defaultZone
import circlet.platform.api.isAfter
import circlet.platform.api.nowKDateTime
import circlet.platform.api.plusMonths
import circlet.platform.api.oauth.AuthFailedException
import circlet.platform.api.oauth.OpenSet
import circlet.platform.api.oauth.TokenInfo
import circlet.platform.api.oauth.TokenSource
import circlet.platform.api.oauth.toOpenSet
import circlet.platform.api.serialization.ExtendableSerializationRegistry
import circlet.platform.client.circlet.platform.client.EpochTracker

import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException
import kotlin.experimental.or

import kotlinx.coroutines.suspendCancellableCoroutine

import libraries.coroutines.extra.Lifetime
import libraries.coroutines.extra.createUnlimitedChannel
import libraries.coroutines.extra.delayFor
import libraries.coroutines.extra.launch
import libraries.coroutines.extra.makeAsyncNestedOrTerminated
import libraries.klogging.KLogger
import libraries.klogging.KLoggers

import runtime.Base64
import runtime.SignInException
import runtime.SignInTimedOutException
import runtime.defaultDispatcher
import runtime.json.JsonObjectWrapper
import runtime.json.buildJson
import runtime.json.jsonTreeParser
import runtime.json.asText
import runtime.json.getElement
import runtime.net.Http
import runtime.net.PreflightAuthWebSocketFactory
import runtime.net.Uri
import runtime.net.WebSocketJsonMessage
import runtime.net.WebSocketTextMessage
import runtime.reactive.MutableProperty
import runtime.reactive.forEachLifetime
import runtime.reactive.mutableProperty


class WebSocketStableConnection(lifetime: Lifetime,
                                private val baseUrl: String,
                                private val tokenSource: TokenSource,
                                private val sessionId: String,
                                private val socketFactory: Http,
                                private val serializationRegistry: ExtendableSerializationRegistry,
                                private val extraHeaders: List<Pair<String, String>>,
                                private val supportedFlags: OpenSet<ClientSupportFlag>,
                                private val clientType: ClientType,
                                private val clientInfo: ClientInfo?,
                                private val timezone: String?,
                                private val reconnectDelay: Int,
                                private val epochTracker: EpochTracker?) : StableConnection {

    /**
     * Created once and passed to each ConnectionHolder, so it outlives any single socket; with no
     * capacity limit, sending into it does not wait on the consumer.
     */
    internal val received = createUnlimitedChannel<ResponsePacket>()
    override val status: MutableProperty<ConnectionStatus> = mutableProperty(ConnectionStatus.Connecting(0))

    init {
        val connectionDropped = mutableProperty(false)
        status.value = ConnectionStatus.Connecting(0)
        // The lambda receives a lifetime for the current value, and the reconnect loop runs under
        // it. A true value only resets status to Connecting(0); false starts the loop.
        connectionDropped.forEachLifetime(lifetime) { runConnectionLifetime, dropped ->
            if (dropped) {
                if (LOGGER.isDebugEnabled) {
                    LOGGER.debug("Connection was interrupted")
                }
                status.value = ConnectionStatus.Connecting(0)
            } else {
                if (status.value !is ConnectionStatus.AuthFailed) { // auth failed => drop everything
                    // The loop's auth exceptions are caught here and not in the loop, so the
                    // AuthFailed status is set once, after the loop has stopped for good.
                    launch(runConnectionLifetime, defaultDispatcher()) {
                        try {
                            runReconnectLoop(runConnectionLifetime)
                        } catch (ex: AuthFailedException) {
                            status.value = ConnectionStatus.AuthFailed(ex.code, ex.message)
                        } catch (ex: SignInException) {
                            status.value = ConnectionStatus.AuthFailed(null, ex.message)
                        }
                    }
                }
            }
        }
    }

    /**
     * Each pass gets its own nested lifetime, and the finally block terminates it whatever the
     * outcome, so one pass's holder and state subscription never overlap the next pass.
     */
    private suspend fun runReconnectLoop(lifetime: Lifetime) {
        while (!lifetime.isTerminated) {
            val nested = lifetime.makeAsyncNestedOrTerminated()
            try {
                var info: TokenInfo? = null
                // Only AuthFailedException and SignInException leave the loop from here. A timeout
                // or any other error is logged and leaves info null, so the pass skips straight to
                // the delay and retries.
                try {
                    info = tokenSource.fetchTokenInfo()
                } catch (ex: AuthFailedException) {
                    LOGGER.error("Auth failed while refreshing token.", ex);
                    throw ex
                } catch (ex: SignInException) {
                    LOGGER.error("Sign-in failed while refreshing token.", ex);
                    throw ex
                } catch (ex: SignInTimedOutException) {
                    LOGGER.error("Sign-in timed out while refreshing token.", ex);
                } catch (ex: Throwable) {
                    LOGGER.error("Failed to refresh token", ex)
                }
                info?.let {
                    try {
                        reconnectCycle(nested, it)
                    } catch (ex: AuthFailedException) {
                        // A rejected connection is retried only when the token has a known expiry
                        // earlier than five months from now; for example, a token that expires
                        // next month is retried. A token with no expiry, or a later one, rethrows
                        // and ends the loop.
                        val expires: KDateTime? = it.expires
                        if (expires != null && nowKDateTime().plusMonths(5).isAfter(expires)) {
                            if (LOGGER.isInfoEnabled) {
                                LOGGER.warn("WebSocket connection auth expired, will attempt to refresh token.", ex)
                            }
                        }
                        else {
                            throw ex
                        }
                    }
                }
                LOGGER.info("Reconnect loop suspended")
                // Runs after every pass, whether it failed or the socket closed normally, so
                // reconnect attempts are spaced by reconnectDelay.
                delayFor(reconnectDelay)
            } finally {
                nested.terminate()
            }
        }
    }

    /**
     * Two ways to connect. If the factory is an already authenticated preflight factory, the
     * socket opens on the bare baseUrl and the token is sent in the first message. Otherwise the
     * token and client parameters go into the URL query.
     */
    private suspend fun createConnection(lifetime: Lifetime, info: TokenInfo): ConnectionHolder {
        @Suppress("LiftReturnOrAssignment")
        val fac = socketFactory
        if (fac is PreflightAuthWebSocketFactory && fac.isAuthenticated) {
            val connHolder = ConnectionHolder(lifetime, serializationRegistry, received, fac, baseUrl, extraHeaders, epochTracker)
            // The preflight holder is used only if it reaches Open; any other state falls through
            // to the URL-based holder below.
            val st = connHolder.await()
            if (st is ConnectionHolderState.Open) {
                // The init message carries id 0, the path "wsInitPath" and the same key/value
                // pairs the URL path puts in its query, all as strings.
                val json = buildJson {
                    addInt(0, "id")
                    string("path", "wsInitPath")
                    obj("payload") {
                        buildQueryParams(
                            info.accessToken,
                            supportedFlags,
                            clientType,
                            clientInfo,
                            timezone
                        ).forEach { (key, value) -> string(key, value) }
                    }
                }
                st.socket.send(WebSocketTextMessage(jsonTreeParser.writeValueAsString(json)))
                return connHolder
            }
            else {
                if (LOGGER.isInfoEnabled) {
                    LOGGER.info("No active preflight WebSocket connection")
                }
            }
        }
        val queryParams = buildQueryParams(info.accessToken, supportedFlags, clientType, clientInfo, timezone)
        val urlWithParams = Uri.buildUrl(baseUrl, queryParams)
        return ConnectionHolder(lifetime, serializationRegistry, received, socketFactory, urlWithParams, extraHeaders, epochTracker)
    }

    /**
     * A LinkedHashMap keeps the parameters in insertion order, so the query string and the init
     * payload list them in the same order on every call.
     */
    private fun buildQueryParams(token: String, supportedFlags: OpenSet<ClientSupportFlag>, clientType: ClientType, clientInfo: ClientInfo?, timezone: String?): LinkedHashMap<String, String> {
        @Suppress("UNCHECKED_CAST")
        return LinkedHashMap<String, String>().also { map ->
            map["token"] = token
            map["session"] = sessionId
            // Specific flags are reduced to their order numbers, while All and None pass through
            // unchanged; the unchecked cast only retypes them, since they carry no values.
            val flags = when (val of = supportedFlags) {
                is OpenSet.All, is OpenSet.None -> of
                is OpenSet.Specific -> of.values.mapTo(LinkedHashSet()) { it.order }.toOpenSet()
            } as OpenSet<Int>
            // The features value is a two-byte big-endian bitmap length followed by the bitmap.
            // All encodes as two 0xFF bytes, while None and an empty Specific set both encode as
            // two zero bytes.
            val bytes: ByteArray =
                when (flags) {
                    is OpenSet.All -> byteArrayOf(-1, -1)
                    is OpenSet.None -> byteArrayOf(0, 0)
                    is OpenSet.Specific -> {
                        val set = flags.values
                        if (set.isNotEmpty()) {
                            val maxOrder = set.maxOrNull()!!
                            // The byte count is set by the highest order; for example, orders {0,
                            // 3, 9} give 9 / 8 + 1 = 2 bytes.
                            val bytesCount = (maxOrder / Byte.SIZE_BITS) + 1
                            val minOrder = set.minOrNull()
                            if (minOrder!! < 0) {
                                throw IllegalArgumentException("All entries must be non-negative")
                            } else if (bytesCount > 65535) {
                                error("Max index is too big (index=${set.maxOrNull()})")
                            } else {
                                val bytes = ByteArray(bytesCount)
                                for (index in set) {
                                    // Bit b of byte k stands for order 8k + b. Tracing {0, 3, 9}:
                                    // orders 0 and 3 set byte 0 to 1 | 8 = 9, and order 9 sets bit
                                    // 1 of byte 1, giving bytes [9, 2].
                                    val byte = index / Byte.SIZE_BITS
                                    val bit = index - byte * Byte.SIZE_BITS
                                    val mask = (1 shl bit)
                                    bytes[byte] = (bytes[byte] or mask.toByte())
                                }
                                val size = bytes.size
                                // The prefix holds the full bitmap length; with 2 bytes it is [0,
                                // 2], so {0, 3, 9} becomes [0, 2, 9, 2] before Base64.
                                val num0 = (size ushr 8).toByte()
                                val num1 = size.toByte()
                                val sizeBytes = byteArrayOf(num0, num1)
                                // Trailing zero bytes are dropped from the body, while the prefix
                                // still gives the untrimmed length.
                                val lastNonZeroByteIndex = bytes.toList().indexOfLast { it != 0.toByte() }
                                val finalBytes = if (lastNonZeroByteIndex < 0) listOf() else bytes.take(lastNonZeroByteIndex + 1)
                                val finalBytesBytes = finalBytes.toByteArray()
                                sizeBytes + finalBytesBytes
                            }
                        } else {
                            byteArrayOf(0, 0)
                        }
                    }
                }
            val bytesBase64 = Base64.encode(bytes)
            map["features"] = bytesBase64
            // With no explicit timezone, the id of defaultZone() is sent, so the parameter is
            // always present.
            map["timezone"] = timezone ?: defaultZone().id
            map["client"] = clientType.toString()
            // Each client field is added only when it is non-null, so absent details produce no
            // key at all rather than an empty value.
            clientInfo?.let { clientInfo ->
                clientInfo.os?.let { map["client_os"] = it.toString() }
                clientInfo.osVersion?.let { map["client_os_ver"] = it }
                clientInfo.browser?.let { map["client_browser"] = it.toString() }
                clientInfo.browserVersion?.let { map["client_browser_ver"] = it }
                clientInfo.ide?.let { map["client_ide"] = it.toString() }
                clientInfo.ideVersion?.let { map["client_ide_ver"] = it }
                clientInfo.device?.let { map["client_device"] = it }
                clientInfo.deviceType?.let { map["client_device_type"] = it.toString() }
                clientInfo.version?.let { map["client_ver"] = it }
            }
        }
    }

    /**
     * Suspends until this connection ends: Closed resumes normally so the loop can reconnect, and
     * AuthFailed resumes with an exception for runReconnectLoop to judge. The subscription is
     * bound to the pass's nested lifetime.
     */
    private suspend fun reconnectCycle(lifetime: Lifetime, info: TokenInfo) {
        LOGGER.info("Start with a token")
        val connHolder = createConnection(lifetime, info)

        suspendCancellableCoroutine<Unit> { cont ->
            connHolder.state.forEach({ state ->
                LOGGER.info("Connection state changed to ${state::class.simpleName}, id = $sessionId")

                when (state) {
                    ConnectionHolderState.Initial -> {
                    }
                    is ConnectionHolderState.Open -> {
                        // Status becomes Connected only here, which is what lets send reach this
                        // socket.
                        status.value = ConnectionStatus.Connected(state.socket)
                    }
                    is ConnectionHolderState.AuthFailed -> {
                        cont.resumeWithException(AuthFailedException(state.code, state.message))
                    }
                    ConnectionHolderState.Closed -> {
                        // The attempt count grows only across consecutive failures. From
                        // Connecting(2) a close gives Connecting(3), but a close after Connected
                        // restarts at Connecting(1).
                        val attempt = when (val k = status.value) {
                            is ConnectionStatus.Connecting -> 1 + k.attempt
                            else -> 1
                        }

                        status.value = ConnectionStatus.Connecting(attempt)
                        cont.resume(Unit)
                    }
                }
            }, lifetime)
        }
    }

    private fun interrupt(): () -> Any = { throw NullPointerException() }

    /**
     * Messages are not queued. Anything sent while status is not Connected is discarded, and only
     * its path is logged.
     */
    override fun send(message: JsonObjectWrapper) {
        val statusValue = status.value
        if (statusValue is ConnectionStatus.Connected) {
            statusValue.connection.send(WebSocketJsonMessage(message))
        } else if (LOGGER.isInfoEnabled) {
            LOGGER.info("No active WebSocket connection, dropping a message ${getElement("path", message)?.asText()}")
        }
    }
}
