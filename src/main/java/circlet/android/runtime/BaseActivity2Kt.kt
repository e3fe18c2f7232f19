/*
 * Package-wide logger used by BaseActivity2's lifecycle and action messages.
 */
package circlet.android.runtime

import libraries.klogging.KLogger
import libraries.klogging.KLoggers

val logger: KLogger = KLoggers.logger {}
