/*
 * One top-level logger named "ClientArena" for the arena client code.
 */
package circlet.platform.client.arenas

import libraries.klogging.KLogger
import libraries.klogging.KLoggers

val logger: KLogger = KLoggers.createLoggerFromName { "ClientArena" }
