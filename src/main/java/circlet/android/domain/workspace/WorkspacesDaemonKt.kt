/*
 * Holds the package-wide logger that the workspace daemon uses.
 */
package circlet.android.domain.workspace

import libraries.klogging.KLogger
import libraries.klogging.logger

internal val logger: KLogger = logger {}
