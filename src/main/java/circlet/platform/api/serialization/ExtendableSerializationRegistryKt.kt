package circlet.platform.api.serialization

import libraries.klogging.KLogger
import libraries.klogging.KLoggers

/**
 * Logger shared by the registry functions in this package.
 */
private val logger: KLogger = KLoggers.logger(ExtendableSerializationRegistry::class)
