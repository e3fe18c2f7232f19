package circlet.common.permissions

import circlet.platform.api.permissions.PlatformRight

/**
 * Base for every right; the empty companion lets extensions hang off Right.
 */
interface Right : PlatformRight {
    companion object
}
