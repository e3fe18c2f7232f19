package circlet.common.permissions

import circlet.platform.api.permissions.PlatformRight

/**
 * Base for every right; the empty companion lets extensions hang off Right.
 */
interface Right : PlatformRight {
    /**
     * How a grant of this right spreads to what it covers; the meeting rights use Versioned.
     */
    val propagation: RightPropagation get() = RightPropagation.Ignore

    companion object
}
