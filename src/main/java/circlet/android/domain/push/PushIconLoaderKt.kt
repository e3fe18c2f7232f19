/*
 * Declares the top-level logger that PushIconLoader uses for notification messages.
 */
package circlet.android.domain.push

import libraries.klogging.KLogger
import libraries.klogging.KLoggers

val logger : KLogger = KLoggers.logger { null }
