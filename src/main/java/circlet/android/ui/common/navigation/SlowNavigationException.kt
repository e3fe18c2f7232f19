package circlet.android.ui.common.navigation

/**
 * Indicates that navigation failed to process some data in time.
 */
class SlowNavigationException(description: String) : RuntimeException("Navigation: failed to process data in time: $description")
