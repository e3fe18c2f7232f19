/*
 * Chat-feature right group named "Attachments", used by AuthorizeAppUnfurls below.
 */
package circlet.common.permissions

import circlet.features.Chats

@Chats
object AttachmentsGroup : RightGroup("Attachments")
