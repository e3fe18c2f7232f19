/*
 * Submit-button view-model interface that extends the settings interface and adds no members of
 * its own.
 */
package circlet.code.review.chat

interface ReviewChatInputSubmitButtonVM : ReviewChatInputSettingsVM
