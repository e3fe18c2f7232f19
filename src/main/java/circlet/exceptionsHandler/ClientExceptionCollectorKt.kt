/*
 * Declares a file-private logger whose name lambda returns ClientExceptionCollector.
 */
package circlet.exceptionsHandler

import libraries.klogging.KLoggers

private val logger = KLoggers.logger { "ClientExceptionCollector" }
