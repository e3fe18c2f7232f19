/*
 * Declares a file-private logger built from a lambda that returns null.
 */
@file:JvmName("RefCountingMapKt")

package libraries.coroutines.extra

import libraries.klogging.KLoggers

private val logger = KLoggers.createLoggerFromName { null }
