/*
 * Sets the JVM class name to PortUtilsKt for a package-level logger.
 */
@file:JvmName("PortUtilsKt")

package runtime.utils

import libraries.klogging.KLoggers

internal val portUtilsLogger = KLoggers.logger { null }
