/*
 * Declares a file-private logger created under the name MultiParentLifetime.
 */
@file:JvmName("UnionLifetimeKt")

package libraries.coroutines.extra

import libraries.klogging.KLoggers

private val logger = KLoggers.createLoggerFromName { "MultiParentLifetime" }
