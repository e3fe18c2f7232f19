/*
 * Keeps one signed-in workspace. It builds a KCircletClient from a token, picks a per-user storage
 * keyed by the token's userId, and has subclasses create and serialize the workspace state. The
 * result is published through workspaceProperty. Sign-in starts either from a fresh token
 * (setToken) or without user input: from state saved under WsStateKey in shared persistence, or,
 * for browser clients only, from raw "token" and "expires" entries. Every sign-in and sign-out
 * calls sequentialLifetimes.next(), and the lifetime it returns owns the client and the
 * connection-status subscription.
 */
package circlet.platform.workspaces

import circlet.platform.api.ClientInfo
import circlet.platform.api.ClientType
import circlet.platform.api.KDateTime
import circlet.platform.api.oauth.RefreshableTokenSource
import circlet.platform.api.oauth.TokenInfo
import circlet.platform.api.oauth.decodePayload
import circlet.platform.api.oauth.expired
import circlet.platform.api.oauth.refreshableToken
import circlet.platform.client.ApiFlagChecker
import circlet.platform.client.ConnectionStatus
import circlet.platform.client.KCircletClient
import circlet.platform.metrics.Telemetry
import circlet.platform.metrics.product.Metrics
import libraries.coroutines.extra.Lifetime
import libraries.coroutines.extra.launch
import libraries.klogging.KLoggers
import runtime.Ui
import runtime.persistence.Persistence
import runtime.persistence.PersistenceConfiguration
import runtime.reactive.PropertyImpl
import runtime.reactive.SequentialLifetimes

private val log = KLoggers.logger("AbstractWorkspaceManager")

abstract class AbstractWorkspaceManager<WS : CoreWorkspace<WSS>, WSS : CoreWorkspaceState>(
    private val lifetime: Lifetime,
    private val host: WorkspaceManagerHost,
    protected val rootPersistence: Persistence,
    private val sharedPersistence: Persistence,
    private val persistenceConfiguration: PersistenceConfiguration,
    private val wsConfig: WorkspaceConfiguration,
    private val clientType: ClientType,
    private val clientInfo: ClientInfo?,
    private val telemetry: Telemetry?,
    private val metrics: Metrics?,
    private val apiFlagChecker: ApiFlagChecker?
) : CoreWorkspaceManager<WS, WSS> {
    // Both sign-in paths set this to the user's substorage as a side effect. It stays null before
    // the first sign-in, so signOutInternal then clears only shared persistence.
    protected var userPersistence: Persistence? = null

    // Built on the manager's lifetime. Sign-in and sign-out each take a new lifetime from it.
    private val sequentialLifetimes = SequentialLifetimes(lifetime)
    abstract suspend fun doTerminateAuthSessions(workspace: WS)
    abstract suspend fun createWorkspace(lifetime: Lifetime, client: KCircletClient, state: WSS): WS
    abstract suspend fun parseWorkspaceState(stateJson: String): WSS
    abstract suspend fun createWorkspaceState(client: KCircletClient): WSS

    protected abstract fun serializeWorkspaceState(wsState: WSS): String
    protected abstract fun updateMyProfile(workspace: WS, function: suspend () -> Unit)

    val workspaceProperty = PropertyImpl<WS?>(null)
    override val workspaces: PropertyImpl<WS?> get() = workspaceProperty

    override suspend fun setToken(info: TokenInfo) {
        log.debug { "Sign in with token" }
        // An expired token is only logged, not rejected. signInWithTokenSource calls
        // refreshIfExpired before it uses the token.
        if (info.expired()) {
            log.error { "!tokenInfo.expired()" }
        }
        signInWithTokenSource(info.refreshableToken(hostTokenSource(host, wsConfig)))
    }

    // Builds a client but does not publish a workspace. Only browser clients refresh an expired
    // token before userId is decoded; other client types decode the token they were given.
    protected suspend fun clientForNonInteractiveSignIn(lifetime: Lifetime, info: TokenInfo): KCircletClient {
        val ts = info.refreshableToken(hostTokenSource(host, wsConfig))

        // only in html, need to refresh token
        val newInfo = if (clientType == ClientType.Browser) ts.refreshIfExpired() else info

        val api = wsConfig.apiServer
        val userId = newInfo.decodePayload().userId
        val sp = rootPersistence.substorage(userId)
        userPersistence = sp
        val http = wsConfig.http

        return KCircletClient(
            lifetime,
            ts,
            api,
            sp,
            persistenceConfiguration,
            wsConfig.clientSupportFlags,
            clientType,
            clientInfo,
            http,
            telemetry,
            metrics,
            apiFlagChecker
        )
    }

    protected fun newWorkspace(workspace: WS, lt: Lifetime) {
        // Auth failures go to the host on the Ui dispatcher. The launch uses Lifetime.Eternal
        // rather than lt, so the host call is not tied to the workspace lifetime.
        workspace.client.connection.status.forEach({ connectionStatus ->
            if (connectionStatus is ConnectionStatus.AuthFailed) Lifetime.Eternal.launch(Ui) {
                log.debug { "sign out due to auth failed received" }
                host.handleResult(connectionStatus.status, connectionStatus.message)
            }
        }, lt)
        // Each profile update rebuilds the state from the client's current token info and
        // overwrites WsStateKey. This lets a refreshed token be restored on the next start.
        updateMyProfile(workspace) {
            val persistenceData = workspace.createWorkspaceState(
                workspace.client.tokenSource.tokenInfo
            )
            sharedPersistence.putString(
                WsStateKey, serializeWorkspaceState(persistenceData)
            )
        }
        // Set last, so listeners only see a workspace whose auth-failure subscription is already
        // in place.
        workspaceProperty.value = workspace
    }

    protected suspend fun signInWithTokenSource(ts: RefreshableTokenSource) {
        val ll = sequentialLifetimes.next()
        val api = wsConfig.apiServer
        // The refresh must come first because userId, and so the substorage, comes from the
        // decoded token payload.
        val newInfo = ts.refreshIfExpired()
        val userId = newInfo.decodePayload().userId
        val sp = rootPersistence.substorage(userId)
        userPersistence = sp

        val client = KCircletClient(
            ll,
            ts,
            api,
            sp,
            persistenceConfiguration,
            wsConfig.clientSupportFlags,
            clientType,
            clientInfo,
            wsConfig.http,
            telemetry,
            metrics,
            apiFlagChecker
        )
        val wsState = createWorkspaceState(client)
        // The state is stored before the workspace is created, so a later signInNonInteractive can
        // restore it even if workspace setup does not finish.
        sharedPersistence.putString(WsStateKey, serializeWorkspaceState(wsState))
        val workspace = createWorkspace(ll, client, wsState)

        newWorkspace(workspace, ll)
    }

    protected suspend fun workspaceStateFromPersistence(): WSS? {
        try {
            val str = sharedPersistence.getString(WsStateKey)
            // A missing key and an empty string are both treated as no saved state.
            if (str.isNullOrEmpty()) {
                if (log.isDebugEnabled()) {
                    log.debug { "Workspace state is null or empty" }
                }
                return null
            }
            return parseWorkspaceState(str)
        } catch (e: Throwable) {
            sharedPersistence.remove(WsStateKey)
            if (log.isWarnEnabled()) {
                log.warn("Can not get workspace state from persistence.", e)
            }
        }

        return null
    }

    override suspend fun isValid(): Boolean {
        return signInNonInteractive()
    }

    override suspend fun initialize() {
        // Clears user and shared persistence and drops any workspace, so the manager always starts
        // signed out.
        signOutInternal(true)
    }

    protected suspend fun signInNonInteractive(): Boolean {
        // This is only logged; sign-in goes ahead even if a workspace already exists.
        if (workspaceProperty.value != null) {
            log.error { "Can not sign in when there is no workspace created" }
        }
        val ll = sequentialLifetimes.next()
        val ws = workspaceStateFromPersistence()

        log.info { "wsState ${if (ws == null) "is not found in storage" else "exists in localStorage"}" }

        val client: KCircletClient
        val newWs: WSS

        if (ws != null) {
            // Saved state path: the token comes from the parsed state, and that state is reused as
            // is.
            client = clientForNonInteractiveSignIn(ll, ws.getTokenInfo())
            newWs = ws
        } else {
            // Outside the browser, missing state means sign-in fails and false is returned. In the
            // browser, the raw "token" entry is used, and "expires" is optional.
            if (clientType != ClientType.Browser) return false
            val accessToken = sharedPersistence.getString("token")

            val ti = accessToken?.let {
                val expires = sharedPersistence.getString("expires")?.let { value -> KDateTime(value) }
                TokenInfo(it, expires, null, "")
            }

            log.info { "Restoring wsState: token ${if (ti == null) "is undefined" else "exists in localStorage"}" }

            if (ti == null) {
                return false
            }
            client = clientForNonInteractiveSignIn(ll, ti)
            // Fresh state is created here but not written. The profile update callback set up in
            // newWorkspace stores it later.
            newWs = createWorkspaceState(client)
        }

        val workspace = createWorkspace(ll, client, newWs)

        newWorkspace(workspace, ll)
        return true
    }

    private suspend fun signOutInternal(clearPersistence: Boolean) {
        // disposing the current workspace is switched off
        val dispose = false
        if (clearPersistence) {
            userPersistence?.clear()
            sharedPersistence.clear()
        }
        if (dispose) workspaceProperty.value?.let {
            doTerminateAuthSessions(it)
        }
        // Clearing the property before calling next() means no published workspace still refers to
        // the old lifetime.
        workspaceProperty.value = null
        sequentialLifetimes.next()
    }

    fun getTokenSourceBase(): WorkspaceConfiguration {
        return wsConfig
    }

    companion object {
        /**
         * Key for the serialized workspace state in shared persistence. It is removed when parsing
         * fails and cleared on sign-out with clearPersistence.
         */
        const val WsStateKey = "workspace-state-key"
    }
}
