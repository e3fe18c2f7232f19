/*
 * Receives Firebase Cloud Messaging callbacks and forwards each new message or refreshed token to
 * the app's push dispatcher. Both callbacks go through withPushDispatcher. It opens a fresh
 * lifetime for the call and observes the dispatcher held by the application's workspace
 * connection. It then runs the given action once a non-null dispatcher appears and ends the
 * lifetime, which stops the observation.
 */
package circlet.android.app.workspace

import circlet.android.app.App
import circlet.android.runtime.backgroundContext
import com.google.firebase.messaging.FirebaseMessagingService
import com.google.firebase.messaging.RemoteMessage
import libraries.coroutines.extra.LifetimeSource
import libraries.coroutines.extra.launchWithLifetime
import libraries.klogging.KLogger
import libraries.klogging.KLoggers

private val logger: KLogger = KLoggers.createLoggerFromName { null }

class FirebasePushService : FirebaseMessagingService() {
    override fun onMessageReceived(message: RemoteMessage) {
        if (logger.isInfoEnabled()) logger.info("onMessageReceived: ${message.notification?.title}")
        withPushDispatcher { pushDispatcher ->
            pushDispatcher.onNewMessage(message)
        }
    }

    override fun onNewToken(token: String) {
        if (logger.isInfoEnabled()) logger.info("onNewToken")
        withPushDispatcher { pushDispatcher ->
            pushDispatcher.onNewToken(token)
        }
    }

    /**
     * Each call owns its own LifetimeSource, so one message's handling does not cancel another's.
     * An Exception thrown by the block is logged rather than propagated.
     */
    fun withPushDispatcher(block: suspend (PushDispatcher) -> Unit) {
        val lifetimeSource = LifetimeSource()
        // Assumes the application object is App, since any other Application class makes this cast
        // throw.
        val workspacesStartupConfig = (applicationContext as App).workspaceConnection
        launchWithLifetime(lifetimeSource, backgroundContext) {
            // Run the block once a dispatcher is available, then terminate the lifetime
            workspacesStartupConfig.pushDispatcher.observe(
                {
                    if (it != null) {
                        launchWithLifetime(lifetimeSource, backgroundContext) {
                            try {
                                block(it)
                            }
                            catch (t: Exception) {
                                if (logger.isErrorEnabled()) logger.error("Parsing failed: ${t.stackTraceToString()}")
                            }
                            finally {
                                // Ending the lifetime even after a failure stops the observation,
                                // so later dispatcher values do not rerun the block.
                                lifetimeSource.terminate()
                            }
                        }
                    }
                },
                lifetimeSource
            )
        }
    }

    override fun onCreate() {
        if (logger.isInfoEnabled()) logger.info("onCreate")
        super.onCreate()
    }

    override fun onDestroy() {
        if (logger.isInfoEnabled()) logger.info("onDestroy")
        super.onDestroy()
    }
}
