/*
 * Marker details type with no members, used to distinguish emoji items among GotoItems.
 */
package circlet.completion.emojis

import circlet.gotoEverything.GotoItemDetails

class EmojiDetails : GotoItemDetails
