package circlet.m2.channel

import libraries.klogging.KLoggers

/**
 * Shared by builders in this module under one logger name.
 */
private val logger = KLoggers.createLoggerFromName { "ChannelVmBuilder" }

/**
 * @return true, if [specialKind] is one of the special channel kinds listed below.
 *
 * implementation of this function does not verify incoming [specialKind] to be a valid type of a channel.
 */
internal fun isSpecialChannelKind(specialKind: String) = listOf<String>(
    "thread",
    "article",
    "code-disc",
).contains(specialKind)
