/*
 * Top-level logger for the package, named by this file's path.
 */
package circlet.platform.client

import libraries.klogging.KLogger
import libraries.klogging.KLoggers

val LOGGER: KLogger = KLoggers.logger { "platform-client/WebSocketStableConnection.kt" }
