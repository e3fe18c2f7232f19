/*
 * Declares a logger that is visible only inside this file.
 */
package circlet.android.domain.workspace

import libraries.klogging.KLogger
import libraries.klogging.logger

private val workspacesLogger: KLogger = logger {}
