/*
 * Holds one shared logger, named by LogNameSupplier, that ExecutorDispatcher uses for uncaught
 * coroutine exceptions.
 */
package runtime

import libraries.klogging.KLoggers

object DefaultLogContainer {
    val logger = KLoggers.createLoggerFromName(LogNameSupplier())
}
