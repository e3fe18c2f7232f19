/*
 * Holds a file-private logger that KLoggers creates with the name PreloadContentMode.
 */
package runtime

import libraries.klogging.KLoggers

private val logger = KLoggers.logger { "PreloadContentMode" }
