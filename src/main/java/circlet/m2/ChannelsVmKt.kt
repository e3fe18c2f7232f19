/*
 * Declares the shared internal logger named after the ChannelsVm class.
 */
package circlet.m2

import libraries.klogging.KLogger
import libraries.klogging.KLoggers

internal val channelsLogger: KLogger = KLoggers.logger(ChannelsVm::class)
