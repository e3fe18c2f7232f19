/*
 * Interface for review chat input settings that declares no members, so implementing it needs
 * nothing.
 */
package circlet.code.review.chat

interface ReviewChatInputSettingsVM
