package runtime.reactive

import libraries.klogging.KLogger
import libraries.klogging.KLoggers

/**
 * Logger of the reactive core: properties, computed values and their notifications.
 */
internal val log: KLogger = KLoggers.logger("runtime.reactive")

internal val reactionsLogger: KLogger = KLoggers.logger("runtime.reactive.reactions")
