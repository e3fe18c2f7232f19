/*
 * Registers the right group displayed as Emojis, marked with the Chats feature annotation.
 */
package circlet.common.permissions

import circlet.features.Chats

@Chats
object EmojisGroup : RightGroup("Emojis")
