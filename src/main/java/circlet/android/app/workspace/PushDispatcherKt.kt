/*
 * Holds only a file-private logger, compiled under the JVM class name PushDispatcherKt.
 */
@file:JvmName("PushDispatcherKt")

package circlet.android.app.workspace

import libraries.klogging.KLogger
import libraries.klogging.KLoggers

private val logger: KLogger = KLoggers.createLoggerFromName { null }
