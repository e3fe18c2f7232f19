/*
 * Declares a file-private logger tagged "SimpleMessageListProvider" for code in this file.
 */
package circlet.m2.channel

import libraries.klogging.KLoggers

private val logger = KLoggers.logger("SimpleMessageListProvider")
