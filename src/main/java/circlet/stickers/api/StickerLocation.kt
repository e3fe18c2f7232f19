/*
 * Routing location built with three null arguments and false; its companion object is empty.
 */
package circlet.stickers.api

import runtime.routing.Location

class StickerLocation protected constructor() : Location(null, null, null, false) {

    companion object
}
