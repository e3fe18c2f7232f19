/*
 * Declares the logger that MockTimeService uses for its trace messages.
 */
package circlet.platform.client

import libraries.klogging.KLogger
import libraries.klogging.KLoggers

val mockTimeServiceLogger: KLogger = KLoggers.logger { null }
