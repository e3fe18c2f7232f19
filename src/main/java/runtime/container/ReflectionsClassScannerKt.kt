/*
 * Declares a private file-level logger created from the SpecialLoggerName object.
 */
package runtime.container

import libraries.klogging.KLoggers

private val logger = KLoggers.createLoggerFromName(SpecialLoggerName)
