package circlet.completion

import libraries.klogging.KLogger
import libraries.klogging.KLoggers

/**
 * Logger shared by the whole completion package.
 */
val logger: KLogger = KLoggers.logger { "CompletionContext" }
