/*
 * Supplies the package-internal logger that NpmBinaryAttachmentDeserializer uses for its debug
 * messages.
 */
package circlet.packages.npm.api.manifest.deserializers

import libraries.klogging.KLogger
import libraries.klogging.KLoggers

internal val logger : KLogger = KLoggers.logger { }
