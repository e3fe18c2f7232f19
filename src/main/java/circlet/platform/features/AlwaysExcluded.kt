package circlet.platform.features

import runtime.features.Feature

/**
 * Can't be used for any build
 */
@Feature
@Target()
annotation class AlwaysExcluded
