/*
 * Rebuilds the discussion info property from the current discussion state and the cached
 * suggested-edit permission. Because its argument is ignored, it can be registered as the callback
 * of any change source.
 */
package circlet.android.ui.chat.formatters

import circlet.android.domain.chats.AndroidCodeDiscussionCaches
import circlet.android.domain.chats.DiscussionInfo
import circlet.android.domain.chats.DiscussionState
import runtime.reactive.MutableProperty
import runtime.reactive.Property

/**
 * Подписчик на изменение состояния обсуждения.
 * Обновляет детальную информацию об обсуждении.
 */
internal class DiscussionInfoUpdater(
    private val infoProperty: MutableProperty<DiscussionInfo?>,
    private val stateProperty: Property<DiscussionState?>,
    private val caches: AndroidCodeDiscussionCaches
) : (Any?) -> Unit {
    /**
     * Both values are reread from their properties on each call, so the result does not depend on
     * which source fired or what it passed.
     */
    override fun invoke(ignored: Any?) {
        // A null state yields null info and clears the property, and the permission is read only
        // when a state exists.
        infoProperty.value = stateProperty.value?.let { state ->
            DiscussionInfo(
                hasSuggestedEditPermission = caches.hasSuggestedEditPermission.value,
                state = state
            )
        }
    }
}
