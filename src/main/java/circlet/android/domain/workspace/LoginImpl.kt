/*
 * Drives sign-in to a workspace and publishes its progress through an observable attempt property
 * and a loggedIn flag. Both entry points, a password-grant token request and an exchange of an
 * authorization code taken from a browser redirect, go through runSignIn. runSignIn gives each
 * attempt its own lifetime, marks it InProgress and runs the token request in the background. A
 * successful token is stored in the workspace manager, and each result maps to Success or Failure.
 * When an attempt's lifetime ends, the attempt resets to Idle, while loggedIn follows the
 * workspace manager's workspace once validation has finished.
 */
package circlet.android.domain.workspace

import android.net.Uri
import circlet.android.runtime.AndroidHttpClientEngineFactory
import circlet.android.runtime.backgroundContext
import circlet.android.runtime.utils.logging.AppError
import circlet.common.oauth.androidAppConfig
import circlet.platform.api.oauth.OAuthParameter
import circlet.platform.api.oauth.OAuthTokenResponse
import circlet.platform.api.oauth.requestToken
import circlet.platform.api.oauth.toThrowable
import circlet.platform.api.oauth.toTokenInfo
import circlet.platform.workspaces.CodeFlowConfig
import circlet.workspaces.WorkspaceManager
import circlet.workspaces.WorkspaceManagerImpl
import java.util.concurrent.CancellationException
import kotlinx.coroutines.TimeoutCancellationException
import libraries.coroutines.extra.Lifetime
import libraries.coroutines.extra.launch
import libraries.klogging.KLoggers
import runtime.net.KtorHttpBase
import runtime.net.OkHttpWebSocketFactory
import runtime.reactive.PropertyImpl
import runtime.reactive.Result
import runtime.reactive.SequentialLifetimes

class LoginImpl(
    private val lifetime: Lifetime,
    workspaceManager: WorkspaceManagerImpl,
    private val onSignOut: () -> Unit
) : WorkspaceLogin {

    private val workspaceManager: WorkspaceManager = workspaceManager

    /**
     * Each sign-in attempt takes its lifetime from here, nested under the object's lifetime, so
     * cancelLogin can end just the current one.
     */
    private val signInLifetimes = SequentialLifetimes(lifetime)
    /**
     * updating and pendingAttempt let setAttempt be called again from listeners of attempt without
     * nesting value updates.
     */
    private var updating = false
    private var pendingAttempt: WorkspaceLogin.Attempt? = null

    val attempt = PropertyImpl<WorkspaceLogin.Attempt>(WorkspaceLogin.Attempt.Idle)

    private val codeFlowConfig: CodeFlowConfig

    init {
        // first() throws if the app config lists no redirect URIs, so construction needs at least
        // one.
        val redirectUri = androidAppConfig.redirectUris.first()
        val workspaceConfig = workspaceManager.wsConfig
        codeFlowConfig = CodeFlowConfig(workspaceConfig, redirectUri)
    }

    val loggedIn = PropertyImpl<Boolean?>(null)

    init {
        launch(lifetime, backgroundContext) {
            attempt.forEach({
                logger.trace { "Login attempt: $it" }
            }, lifetime)
            // This runs before subscribing to workspaces, so the first loggedIn value reflects the
            // validated state.
            workspaceManager.isValid()
            // loggedIn stays null until this emits, so null means the state is not yet known; any
            // non-null workspace means signed in.
            workspaceManager.workspaces.forEach({ workspace ->
                loggedIn.value = workspace != null
            }, lifetime)
        }
    }

    // An attempt set while listeners of the previous one are still running is applied after them.
    private fun setAttempt(attempt: WorkspaceLogin.Attempt) {
        // Only the last re-entrant call is kept: if a listener sets Failure and then Idle during
        // one update, pendingAttempt ends as Idle and only Idle is applied afterwards.
        if (updating) {
            pendingAttempt = attempt
            return
        }
        updating = true
        this.attempt.value = attempt
        updating = false
        pendingAttempt?.let {
            pendingAttempt = null
            setAttempt(it)
        }
    }

    override fun submitAuthInfo(authInfo: ResourceOwnerAuthInfo) {
        val serverUrl = authInfo.url
        logger.trace { "startSignInAsOwner $serverUrl" }
        runSignIn {

            logger.debug { "startSignInAsOwner $serverUrl. run" }

            val config = workspaceManager.wsConfig
            val httpClient = AndroidHttpClientEngineFactory.httpClient
            val backendHttpBase = KtorHttpBase(httpClient, OkHttpWebSocketFactory)
            // Requests a token from serverUrl with the client id and secret from the workspace
            // config, using the password grant and scope "**".
            val tokenResponse = backendHttpBase.requestToken(
                serverUrl,
                config.clientId,
                config.clientSecret,
                mapOf(
                    OAuthParameter.GRANT_TYPE to "password",
                    OAuthParameter.SCOPE to "**",
                    OAuthParameter.USERNAME to null,
                    OAuthParameter.PASSWORD to null,
                    OAuthParameter.ACCESS_TYPE to null
                ),
                emptyMap()
            )

            logger.debug { "startSignInAsOwner $serverUrl. tokenResponse $tokenResponse" }
            when (tokenResponse) {
                is OAuthTokenResponse.Success -> {
                    logger.trace { "startSignInAsOwner. Success" }
                    val token = tokenResponse.toTokenInfo()
                    // Only a successful response stores a token; an error response becomes a
                    // Failure result carrying a throwable built from the response.
                    workspaceManager.setToken(token)
                    Result.Success(Unit)
                }
                is OAuthTokenResponse.Error -> {

                    logger.trace { "startSignInAsOwner. Error.  ${tokenResponse.url} ${tokenResponse.errorCode} ${tokenResponse.description}" }
                    val t = tokenResponse.toThrowable()
                    Result.Failure(t)
                }
            }

        }
    }

    /**
     * serverUrl is the redirect link that the browser returns to the app; it carries the
     * authorization code.
     */
    override fun startLogin(serverUrl: String) {
        val authCode = Uri.parse(serverUrl).getQueryParameter("code")
        // A redirect without a code fails at once, without creating an attempt lifetime or passing
        // through InProgress.
        if (authCode == null) {
            setAttempt(WorkspaceLogin.Attempt.Failure(IllegalArgumentException("No authorization code in $serverUrl")))
            return
        }
        startSignInWithCircletOAuth(authCode)
    }

    // Ending the current attempt's lifetime cancels it, and its termination handler sets Idle.
    override fun cancelLogin() {
        signInLifetimes.terminateCurrent()
    }

    fun startSignInWithCircletOAuth(authCode: String) {
        logger.trace { "startSignInWithCircletOAuth" }
        runSignIn {
            val workspaceConfig = codeFlowConfig.workspaceConfig
            val redirectUri = codeFlowConfig.redirectUri
            // Uses the redirect URI fixed at construction, the same one the app config lists
            // first.
            val tokenResponse = workspaceConfig.exchangeAuthCode(authCode, redirectUri)

            when (tokenResponse) {
                is OAuthTokenResponse.Success -> {
                    val token = tokenResponse.toTokenInfo()
                    workspaceManager.setToken(token)
                    Result.Success(Unit)
                }
                is OAuthTokenResponse.Error -> {
                    val t = tokenResponse.toThrowable()
                    Result.Failure(t)
                }
            }
        }
    }

    override fun signOut() {
        val signedInState = loggedIn.value
        // Both null (not yet known) and false only log a warning, so sign-out is ignored until a
        // workspace is confirmed.
        if (signedInState != true) {
            logger.warn("Supposed to signOut only when we know for sure if there is signed in user.")
            return
        }
        // The callback runs first, then the workspace manager is re-initialized in the background
        // on the object's lifetime rather than an attempt's.
        onSignOut()
        launch(lifetime, backgroundContext) {
            workspaceManager.initialize()
        }
    }

    private fun runSignIn(signInMethod: suspend () -> Result<Unit>) {
        val currentAttempt = attempt.value
        // A running attempt only produces a warning; the new attempt still proceeds.
        if (currentAttempt == WorkspaceLogin.Attempt.InProgress) {
            logger.warn { "Already have running login attempt." }
        }
        val currentAttemptLifetime = signInLifetimes.next()
        // InProgress is set before the coroutine starts, so observers see it before any result.
        setAttempt(WorkspaceLogin.Attempt.InProgress)
        launch(currentAttemptLifetime, backgroundContext) {
            val attempt = try {
                val signInMethodResult = signInMethod()
                logger.debug { "runSignIn. signInMethod res $signInMethodResult" }
                when (signInMethodResult) {
                    is Result.Success -> WorkspaceLogin.Attempt.Success
                    is Result.Failure -> WorkspaceLogin.Attempt.Failure(signInMethodResult.throwable)
                }
            } catch (t: TimeoutCancellationException) {
                // TimeoutCancellationException is a subclass of CancellationException, so it must
                // be caught first; it becomes a Failure instead of being treated as a silent
                // cancel.
                logger.debug("timeout during login", t)
                WorkspaceLogin.Attempt.Failure(t)
            } catch (t: CancellationException) {
                logger.debug("Login attempt canceled.", t)
                // A cancelled attempt sets no result, which leaves the Idle value set by the
                // termination handler.
                return@launch
            } catch (t: Throwable) {
                logger.error(AppError("Not supposed to happen", t))
                WorkspaceLogin.Attempt.Failure(t)
            }
            setAttempt(attempt)
        }
        // The handler is registered after the launch; every end of this lifetime, including
        // cancelLogin, resets the attempt to Idle.
        currentAttemptLifetime.onTermination {
            setAttempt(WorkspaceLogin.Attempt.Idle)
        }
    }

}
