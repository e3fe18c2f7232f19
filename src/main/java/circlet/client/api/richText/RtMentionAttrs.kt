/*
 * Deprecated interface with no members and an empty companion object, which gives extension
 * functions a receiver.
 */
package circlet.client.api.richText

import circlet.platform.api.annotations.HttpApiDeprecated

@HttpApiDeprecated
@Deprecated("Only kept for backward-compat, moved to child nodes")
interface RtMentionAttrs {
    companion object
}
