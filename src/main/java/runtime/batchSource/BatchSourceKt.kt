/*
 * Holds the package-wide logger that BatchSourceBase uses for its debug and warning messages.
 */
package runtime.batchSource

import androidx.profileinstaller.CommonHelpers
import libraries.klogging.KLogger
import libraries.klogging.KLoggers

internal val logger: KLogger = CommonHelpers.loggerFor(BatchSource::class.java, KLoggers)
