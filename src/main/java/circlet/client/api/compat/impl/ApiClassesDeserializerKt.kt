/*
 * Declares a file-private logger created through KLoggers for this package.
 */
package circlet.client.api.compat.impl

import libraries.klogging.KLoggers

private val logger = KLoggers.logger {  }
