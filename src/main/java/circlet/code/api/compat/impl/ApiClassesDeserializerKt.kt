/*
 * Holds one file-private logger obtained from KLoggers.logger with an empty lambda.
 */
package circlet.code.api.compat.impl

import libraries.klogging.KLoggers

private val logger = KLoggers.logger {}
