/*
 * Declares only a file-private logger for this package, obtained through KLoggers.
 */
package circlet.android.domain.workspace

import libraries.klogging.KLogger
import libraries.klogging.KLoggers

private val log: KLogger = KLoggers.logger {}
