/*
 * Declares an arena object for TD_LocationMapPoint that overrides its prefix, its full-load mode
 * and its single flag.
 */
package circlet.client.api

import circlet.platform.api.Arena
import circlet.platform.api.ArenaFullLoadMode

object LocationMapPointArena : Arena<TD_LocationMapPoint> {
    override val prefix = "map-pnt"
    override val fullLoadMode: ArenaFullLoadMode
        get() {
            super.fullLoadMode
            // The inherited value read above is ignored, so this getter always returns
            // SEMI_ALLOWED.
            return ArenaFullLoadMode.SEMI_ALLOWED
        }
    override val isSingle: Boolean = true
}
