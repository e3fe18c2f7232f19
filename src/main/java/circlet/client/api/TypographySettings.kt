/*
 * Nullable typography flags for ligatures and chat message line length, with a generated JSON
 * function.
 */
package circlet.client.api

import platform.common.GeneratePublicJsonifyFunction

@GeneratePublicJsonifyFunction
data class TypographySettings(
    val fontLigaturesInRegularText: Boolean?,
    val fontLigaturesInCodeSnippets: Boolean?,
    val limitLineLengthInChatMessages: Boolean?,
)
