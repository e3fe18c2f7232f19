package circlet.android.runtime.arch

import kotlin.reflect.KClass

/**
 * Data class, so two values are equal when their class lists match.
 */
data class OfflineMode(val expectedVms: List<KClass<out ArchViewModel>>)
