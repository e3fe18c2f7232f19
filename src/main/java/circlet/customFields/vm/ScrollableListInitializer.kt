/*
 * Builds a virtual scrollable list of enum values for the extension's field, bound to the caller's
 * lifetime, then loads it and freezes it before returning it. Two loaders feed the list: a batch
 * loader that receives the profile and debounced filter, and a bidirectional loader that fetches
 * around a reference in a given direction. Both end in loadEnumValues with the field's project key
 * and key. Items are kept in an in-memory cache and mapped to references by their id.
 */
package circlet.customFields.vm

import circlet.client.api.TD_MemberProfile
import circlet.platform.api.Ref
import circlet.platform.x.virtualScrollable.XVirtualScrollableListVM
import libraries.coroutines.extra.Lifetimed
import runtime.batch.Batch
import runtime.reactive.freeze

/**
 * Each invocation creates a new list; nothing is shared between calls.
 */
internal class ScrollableListInitializer(private val ext: OpenEnumCustomFieldVmExt) :
    (Lifetimed, TD_MemberProfile?, String) -> XVirtualScrollableListVM<TD_EnumValue> {
    override fun invoke(
        lt: Lifetimed,
        profile: TD_MemberProfile?,
        enumValueFilterDebounced: String,
    ): XVirtualScrollableListVM<TD_EnumValue> {
        // ext.run and then cfVm.run put the extension and its view model in scope, so cfProjectKey
        // and model are read without qualification below.
        return ext.run {
            cfVm.run {
                // No initial batch is given, so the first items come from the loaders; the cache
                // holds at most 100 items, evicting the least recently used, and starts with a
                // batch of 5.
                val list = XVirtualScrollableListVM(
                    lifetime = lt.lifetime,
                    loader = ScrollableListLoader(
                        ext = ext,
                        profile = profile,
                        enumValueFilter = enumValueFilterDebounced
                    ),
                    bidiLoader = object : BidiBatchLoader<TD_EnumValue> {
                        override suspend fun load(
                            ref: Ref<*>?,
                            direction: Direction,
                        ): Batch<TD_EnumValue> {
                            // The project key is read at each load, so a key change affects later
                            // loads; the reference and direction are passed through unchanged.
                            return loadEnumValues(
                                cfProjectKey.value,
                                model.key,
                                lt = lt,
                                ref = ref,
                                direction = direction
                            )
                        }
                    },
                    initialBatch = null,
                    flatMapper = ExternalRecordsFlatMapper<TD_EnumValue>().map(),
                    elementToRefMapper = { it.id },
                    cacheParams = VirtualScrollableListVMCacheParams(
                        maxItemsInMemory = 100,
                        evictionStrategy = LRU,
                        initialBatchSize = 5
                    ),
                    state = VirtualScrollableListInLifetimeState<TD_EnumValue, XVirtualScrollableListInLifetimeState>(
                        lifetime = lt,
                        stateFactory = { XVirtualScrollableListInLifetimeState() }
                    )
                )
                // Loading starts within lt, and the list is frozen only after that call, so the
                // returned list has both steps applied.
                list.load(lt)

                list.freeze()

                list
            }
        }
    }
}
