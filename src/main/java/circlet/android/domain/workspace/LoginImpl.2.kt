/*
 * Declares a file-private logger created through KLoggers.
 */
package circlet.android.domain.workspace

import libraries.klogging.KLoggers

private val logger = KLoggers.logger {  }
