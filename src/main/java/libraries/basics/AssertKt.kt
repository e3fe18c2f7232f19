package libraries.basics

import libraries.klogging.KLoggers

private val logger = KLoggers.createLoggerFromName { "assert" }

/**
 * Reports a broken expectation as an error in the log; the program goes on.
 */
fun assert(message: String?, condition: Boolean) {
    if (!condition) logger.error(AssertionError(message ?: "Assertion failed"))
}

fun assertTrue(message: String?, condition: Boolean) = assert(message, condition)
