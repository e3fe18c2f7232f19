package runtime.batchSource

import androidx.profileinstaller.d_2
import libraries.klogging.KLogger
import libraries.klogging.KLoggers

/**
 * All batch source classes share this logger, keyed by the BatchSource class.
 */
internal val logger: KLogger = d_2.s(BatchSource::class.java, KLoggers)
