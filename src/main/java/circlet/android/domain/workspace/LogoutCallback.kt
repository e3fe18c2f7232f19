/*
 * Turns a sign-out into a background request that removes this device's Firebase push subscription
 * from the workspace. Given a token, invoke starts a coroutine that calls unsubscribePush, which
 * logs any exception as a warning instead of letting it propagate.
 */
package circlet.android.domain.workspace

import circlet.android.runtime.backgroundContext
import circlet.android.runtime.utils.logging.stackTraceToString
import circlet.client.api.impl.createSettings
import circlet.common.settings.PushNotificationsPlatform
import libraries.coroutines.extra.LifetimeSource
import libraries.coroutines.extra.launch
import libraries.klogging.KLogger
import libraries.klogging.KLoggers

private val log: KLogger = KLoggers.logger {}

class LogoutCallback(private val session: UserSessionImpl) : (String?) -> Unit {
    /**
     * A null token does nothing: no log line and no request.
     */
    override fun invoke(token: String?) {
        if (token != null) {
            if (log.isInfoEnabled) {
                log.info("Unsubscribing from push notifications, token != null")
            }
            // The coroutine gets a newly created LifetimeSource, not the session's lifetime.
            launch(LifetimeSource(), backgroundContext) {
                unsubscribePush(session, token)
            }
        }
    }
}

private suspend fun unsubscribePush(session: UserSessionImpl, token: String) {
    try {
        session.workspace.client.api.createSettings()
            .removePushSubscription(PushNotificationsPlatform.Firebase, token)
    } catch (e: Exception) {
        if (log.isWarnEnabled) {
            log.warn("Couldn't unsubscribe from push notifications: ${e.stackTraceToString()}")
        }
    }
}
