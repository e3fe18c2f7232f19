/*
 * Provides a shared logger named after AppUiExtensionPersistence, used for storage warnings.
 */
package circlet.applications.extensions

import libraries.klogging.KLogger
import libraries.klogging.KLoggers

internal val persistenceLogger: KLogger = KLoggers.logger { AppUiExtensionPersistence::class.simpleName!! }
