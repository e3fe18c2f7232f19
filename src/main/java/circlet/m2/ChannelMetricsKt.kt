/*
 * Declares a file-private logger under the chat/ChannelMetrics name.
 */
package circlet.m2

import libraries.klogging.KLogger
import libraries.klogging.KLoggers

private val logger: KLogger = KLoggers.logger("chat/ChannelMetrics")
