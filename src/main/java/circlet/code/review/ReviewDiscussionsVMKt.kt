/*
 * Declares the module-internal logger that review code such as ReviewDiscussionsVM uses for its
 * warnings.
 */
package circlet.code.review

import libraries.klogging.KLogger
import libraries.klogging.KLoggers

internal val log: KLogger = KLoggers.logger { "ReviewDiscussionsVM.kt" }
