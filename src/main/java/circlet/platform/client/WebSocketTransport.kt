package circlet.platform.client

import libraries.klogging.KLogger
import libraries.klogging.KLoggers

/**
 * Shared logger for every file in this package.
 */
val logger: KLogger = KLoggers.logger { "kclient/WebSocketTransport.kt" }
