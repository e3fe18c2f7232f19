/*
 * Holds the logger that the bookmarks presenter uses for warnings.
 */
package circlet.android.ui.bookmarks

import libraries.klogging.KLogger
import libraries.klogging.KLoggers

internal val logger: KLogger = KLoggers.logger { null }
