package circlet.m2.jumper

import circlet.chats.ChannelsNavigator
import circlet.m2.channel.M2ChannelVm
import libraries.coroutines.extra.Lifetime
import runtime.featureFlags.FeatureFlagsProvider
import runtime.reactive.LoadingValue
import runtime.reactive.MutableProperty
import runtime.reactive.Property
import runtime.reactive.PropertyImpl
import runtime.reactive.SequentialLifetimes
import runtime.reactive.derived
import runtime.reactive.forEach
import runtime.reactive.isLoaded
import runtime.reactive.isLoading

/**
 * Steps through the messages a channel's jumper providers point at (unresolved discussions, pinned
 * messages ...): one provider is active at a time, the highest-priority loaded one by default.
 */
class MessageJumperVMImpl(
    override val lifetime: Lifetime,
    private val channelVm: M2ChannelVm,
    providers: List<JumperProvider.WithPriority<String>>,
    featureFlags: FeatureFlagsProvider
) : JumperVM<Any> {

    // The message ids are Strings; the shared jumper steps work on any item type.
    @Suppress("UNCHECKED_CAST")
    override val providers: List<JumperProvider.WithPriority<Any>> =
        providers as List<JumperProvider.WithPriority<Any>>

    override val lifetimes: SequentialLifetimes = SequentialLifetimes(lifetime)

    override val selectedIndex: MutableProperty<Int?> = PropertyImpl(null)

    override val isActive: Property<Boolean> = PropertyImpl(false)

    /** The highest-priority loaded provider, or the first one while none is loaded. */
    val activeProvider: MutableProperty<JumperProvider<Any>> = PropertyImpl(
        this.providers.sortedByDescending { it.priority }.map { it.provider }
            .firstOrNull { it.isLoaded.value } ?: this.providers.first().provider
    )

    override val currentProvider: MutableProperty<JumperProvider<Any>?> = PropertyImpl(activeProvider.value)

    init {
        activeProvider.forEach(lifetime) { providerLt, provider ->
            currentProvider.value = provider
            // A newly active provider starts with no selection.
            selectedIndex.value = null
            provider.items.forEach(providerLt) { _, items -> ItemsClamp(this)(items) }
            // When the active provider stops being loaded, another loaded one takes its place.
            provider.isLoaded.forEach(providerLt) { _, loaded ->
                FirstActiveProviderPick(this, activeProvider)(this, loaded)
            }
        }
    }

    /** Loading while any provider loads; loaded once one has loaded. */
    val ready: Property<LoadingValue<*>> = derived(false) {
        val values = this@MessageJumperVMImpl.providers.map { read(it.provider.loadingValue) }
        when {
            values.isEmpty() -> LoadingValue.Loading
            values.any { it.isLoading() } -> LoadingValue.Loading
            values.any { it.isLoaded() } -> LoadingValue.Loaded(null)
            else -> values.first()
        }
    }

    override val loadingValue: Property<LoadingValue<Any>> = derived(false) {
        read(activeProvider).let { read(it.loadingValue) }
    }

    override val hasItems: Property<Boolean> = derived(false) {
        read(read(activeProvider).items)?.isNotEmpty() == true
    }

    private val canJump: Property<Boolean> = derived(false) {
        val count = read(currentProvider)?.let { read(it.count) }
        count != null && count > 0
    }

    val canJumpForward: Property<Boolean> get() = canJump
    val canJumpBackward: Property<Boolean> get() = canJump

    override suspend fun jump(toNext: Boolean, navigator: ChannelsNavigator) {
        val index = getGoToIndex(toNext) ?: return
        val provider = currentProvider.value ?: return
        val messageId = provider.items.value?.getOrNull(index) as? String ?: return
        selectedIndex.value = index
        channelVm.jumpTo(messageId)
    }
}
