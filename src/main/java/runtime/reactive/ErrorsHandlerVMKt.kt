/*
 * Declares a file-private logger named FailuresController.
 */
package runtime.reactive

import libraries.klogging.KLoggers

private val logger = KLoggers.logger { "FailuresController" }
