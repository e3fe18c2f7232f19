/*
 * Holds a private logger using the chat limit log name.
 */
@file:JvmName("ChatPlanLimitByTimeKt")

package circlet.m2

import libraries.klogging.KLogger
import libraries.klogging.KLoggers

private val logger: KLogger = KLoggers.createLoggerFromName { "chat/ChatSearchHistoryLimit" }
