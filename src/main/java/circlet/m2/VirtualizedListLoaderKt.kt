/*
 * Sets up a file-private logger named after the VirtualizedListLoader class.
 */
package circlet.m2

import libraries.klogging.KLogger
import libraries.klogging.KLoggers

private val logger: KLogger = KLoggers.logger(VirtualizedListLoader::class.java)
