package circlet.persistence

import libraries.klogging.KLogger
import libraries.klogging.KLoggers

/**
 * One named logger shared by the sorted list persistence code in this package.
 */
val logger: KLogger = KLoggers.logger { "SortedListPersistence" }
