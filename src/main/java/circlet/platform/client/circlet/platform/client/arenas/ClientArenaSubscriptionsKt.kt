/*
 * Declares the logger that ClientArenaSubscriptions uses for failures thrown by subscribers.
 */
@file:JvmName("ClientArenaSubscriptionsKt")

package circlet.platform.client.circlet.platform.client.arenas

import libraries.klogging.KLogger
import libraries.klogging.KLoggers

internal val subscriptionsLogger: KLogger = KLoggers.logger("ClientArenaSubscriptions")
