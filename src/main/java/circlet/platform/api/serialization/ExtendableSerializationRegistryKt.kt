/*
 * Shared module-internal logger, named after ExtendableSerializationRegistry, for serialization
 * code.
 */
package circlet.platform.api.serialization

import libraries.klogging.KLogger
import libraries.klogging.KLoggers

internal val log: KLogger = KLoggers.logger(ExtendableSerializationRegistry::class)
