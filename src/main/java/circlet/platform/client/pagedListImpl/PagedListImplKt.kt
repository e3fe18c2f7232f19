/*
 * Provides the package-level logger PagedListImpl uses to report cancellation.
 */
package circlet.platform.client.pagedListImpl

import libraries.klogging.KLogger
import libraries.klogging.logger

val logger: KLogger = logger()
