/*
 * Defines the logger for this package under the chat/EmojisCache name.
 */
@file:JvmName("EmojisCacheKt")

package circlet.completion.emojis

import libraries.klogging.KLoggers

val logger = KLoggers.logger("chat/EmojisCache")
