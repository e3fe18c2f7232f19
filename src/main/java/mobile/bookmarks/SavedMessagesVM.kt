/*
 * Builds a paged, filterable list of the current user's saved messages, plus a second paged list
 * of labels, and wraps server calls that are allowed only when the BookmarksFiltering API flag is
 * granted. On construction, a coroutine resolves three per-user arenas (saved messages, labels,
 * details) and waits for all of them to initialize. It then subscribes to record changes and to
 * the tags, labels and query properties, so that any change calls loadMore on the lists. Each page
 * is fetched through listSavedMessages with the current filter values, and each returned ref is
 * resolved into a ChannelItemBookmark. Every mutating method goes through checkFlag, so it does
 * nothing when the flag is absent.
 */
package mobile.bookmarks

import circlet.client.M2Ex
import circlet.client.api.ChannelIdentifier
import circlet.client.api.ChatMessageIdentifier
import circlet.client.api.M2
import circlet.client.api.impl.asM2
import circlet.client.api.savedMessages.SavedMessage
import circlet.client.api.savedMessages.SavedMessageArena
import circlet.client.api.savedMessages.SavedMessageDetails
import circlet.client.api.savedMessages.SavedMessageDetailsArena
import circlet.client.api.savedMessages.SavedMessageLabel
import circlet.client.api.savedMessages.SavedMessageLabelArena
import circlet.platform.api.ARecord
import circlet.platform.api.Ref
import circlet.platform.api.makeRecordId
import circlet.platform.client.KCircletClient
import circlet.platform.client.XPagedListOnFlux
import circlet.platform.client.XPagedListOnFluxImpl
import circlet.platform.client.hasMorePages
import circlet.platform.client.property
import circlet.platform.client.recordsLive
import circlet.platform.client.resolveOptional
import circlet.platform.client.resolveOrFetch
import circlet.platform.client.resolveOrThrow
import circlet.platform.client.toExtRef
import circlet.workspaces.Workspace
import libraries.coroutines.extra.Lifetime
import libraries.coroutines.extra.launch
import libraries.coroutines.extra.launchWithLifetime
import runtime.batch.Batch
import runtime.dispatchJvm
import runtime.reactive.PropertyImpl
import runtime.reactive.VMBase
import runtime.reactive.VMCtxImpl
import runtime.reactive.awaitTrue
import runtime.reactive.forEachLifetime
import runtime.reactive.merge

class SavedMessagesVM(
    private val workspace: Workspace,
    vmScope: VMCtxImpl,
    private val client: KCircletClient
) : VMBase(vmScope) {
    /**
     * Used as the batchSize for both the bookmark list and the label list.
     */
    private val pageSize = 20
    /**
     * Becomes true only at the end of the init coroutine, after pagedList has been assigned.
     */
    val loaded = PropertyImpl(false)
    private val bookmarksFiltering = M2.Flags.BookmarksFiltering
    val query = PropertyImpl("")
    val tags = PropertyImpl<List<String>>(emptyList())
    val labels = PropertyImpl<List<String>>(emptyList())
    /**
     * Stays null until the init coroutine finishes, so the safe calls in the change handlers do
     * nothing for changes that arrive earlier.
     */
    var pagedList: XPagedListOnFlux<ChannelItemBookmark>? = null
    /**
     * Assigned by tagsList; each call replaces the previous list, so only the most recent one is
     * refreshed on label changes.
     */
    var tagsPagedList: XPagedListOnFlux<*>? = null

    init {
        bindLifetime(this)
        lifetime.launchWithLifetime(dispatchJvm) {
            // Reads the user id once, when the coroutine starts; later status changes do not
            // re-resolve the arenas.
            val userId = workspace.statusProperty.value.id
            val pl = client.arenaManager.resolveArena(makeRecordId(SavedMessageArena, userId))
            val lbl = client.arenaManager.resolveArena(makeRecordId(SavedMessageLabelArena, userId))
            val details =
                client.arenaManager.resolveArena(makeRecordId(SavedMessageDetailsArena, userId))
            // wait until all three arenas are ready
            lbl.isInitialized.awaitTrue()
            pl.isInitialized.awaitTrue()
            details.isInitialized.awaitTrue()
            // Each emission launches a separate coroutine on the VM lifetime; pagedList is
            // assigned below, so emissions before that point are dropped.
            pl.recordsLive<ARecord>(lifetime, false).forEach({
                lifetime.launch(dispatchJvm) {
                    pagedList?.loadMore()
                }
            }, lifetime)
            // A label change refreshes both lists; the label list gets loadMore followed by
            // loadNextPage.
            lbl.recordsLive<ARecord>(lifetime, false).forEach({
                lifetime.launch(dispatchJvm) {
                    pagedList?.loadMore()
                    tagsPagedList?.loadMore()
                    tagsPagedList?.loadNextPage()
                }
            }, lifetime)
            // Any change to tags, labels or query triggers a reload, launched in the lifetime that
            // forEachLifetime supplies for that emission.
            merge(tags, labels, query).forEachLifetime(lifetime) { lt, _ ->
                lt.launch(dispatchJvm) {
                    pagedList?.loadMore()
                }
            }
            // batchLoader fetches a Batch of refs using the filter values current at load time,
            // loadBatch turns those refs into bookmarks, and keyFn keys items by ref id.
            pagedList = XPagedListOnFluxImpl<Ref<SavedMessage>, ChannelItemBookmark>(
                lifetime = lifetime,
                client = workspace.client,
                loadBatch = { _, refs ->
                    refs.map { ref ->
                        val savedMessage = ref.resolveOrThrow()
                        // The details record may require a fetch, while the message and channel
                        // are resolved optionally and may be null in the bookmark.
                        val savedMessageDetails = ref.toExtRef(SavedMessageDetails::class).resolveOrFetch()
                        ChannelItemBookmark(savedMessage.message.resolveOptional(), savedMessage.channel.resolveOptional(), savedMessageDetails.property(client))
                    }
                },
                keyFn = {
                    it.id
                },
                batchSize = pageSize,
                onPageLoaded = null,
                hasMoreFn = { hasMorePages(it) },
                loadOnStart = true,
                batchLoader = { batchInfo ->
                    val ids =
                        workspace.apiVersions.ifApiFlagGranted(bookmarksFiltering) {
                            // A failure is reported through onFailure and becomes null; like a
                            // missing flag, it then falls back to an empty Batch instead of
                            // throwing.
                            try {
                                M2Ex(client.apiService.asM2()).listSavedMessages(
                                    batchInfo,
                                    query.value,
                                    tags.value,
                                    labels.value
                                )
                            } catch (ex: Exception) {
                                onFailure(ex)
                                null
                            }
                        }
                    ids ?: Batch(0, "", emptyList())
                }
            )
            // Set last, so observers that see true can rely on pagedList being non-null.
            loaded.value = true
        }
    }

    /**
     * If the flag is not granted, the block is skipped silently and the caller gets no error.
     */
    private suspend fun checkFlag(block: suspend () -> Unit) {
        workspace.apiVersions.ifApiFlagGranted(bookmarksFiltering) {
            block()
        }
    }

    suspend fun createTag(chanId: String, label: String) {
        checkFlag {
            // All '#' characters are removed from the label, for example "#work" becomes "work".
            M2Ex(client.apiService.asM2()).resolveChannelKey(chanId, label.replace("#", ""))
        }
    }

    suspend fun deleteTag(chanId: String) {
        checkFlag {
            M2Ex(client.apiService.asM2()).markChannelRead(chanId)
        }
    }

    suspend fun editTag(chanId: String, icon: String, label: String) {
        checkFlag {
            // The two calls run in sequence with no catch, so if the first throws, the second is
            // skipped and the exception reaches the caller.
            M2Ex(client.apiService.asM2()).setChannelIcon(chanId, icon)
            M2Ex(client.apiService.asM2()).updateChannelSettings(chanId, label.replace("#", ""))
        }
    }

    suspend fun removeBookmark(channelId: String, id: String) {
        checkFlag {
            try {
                // Unlike the tag methods, errors here go to onFailure and are not rethrown.
                M2Ex(client.apiService.asM2()).unpinMessage(channelId, id)
            } catch (ex: Exception) {
                onFailure(ex)
            }
        }
    }

    suspend fun addBookmark(channelId: String, id: String) {
        checkFlag {
            try {
                // Both ids are wrapped as internal identifiers, and errors are reported through
                // onFailure.
                M2Ex(client.apiService.asM2()).hideMessage(ChannelIdentifier.Id(channelId), ChatMessageIdentifier.InternalId(id))
            } catch (ex: Exception) {
                onFailure(ex)
            }
        }
    }

    suspend fun setTag(channelId: String, id: String, str: String, isStatus: Boolean) {
        checkFlag {
            // isStatus selects between the status update and the text update; both receive the
            // same channel, message and string.
            if (isStatus) {
                M2Ex(client.apiService.asM2()).updateMessageStatus(
                    ChannelIdentifier.Id(channelId), ChatMessageIdentifier.InternalId(id), str
                )
            } else {
                M2Ex(client.apiService.asM2()).updateMessageText(
                    ChannelIdentifier.Id(channelId), ChatMessageIdentifier.InternalId(id), str
                )
            }
        }
    }

    /**
     * Reads filter.value on every batch load, so a filter change affects only pages loaded after
     * it.
     */
    fun tagsList(getter: (Ref<SavedMessageLabel>) -> Any, lifetime: Lifetime, filter: PropertyImpl<String>): XPagedListOnFlux<Any> {
        val pl = XPagedListOnFluxImpl<Ref<SavedMessageLabel>, Any>(
            lifetime = lifetime,
            client = workspace.client,
            loadBatch = { _, refs ->
                refs.map {
                    getter(it)
                }
            },
            keyFn = {
                it.id
            },
            batchSize = pageSize,
            onPageLoaded = null,
            hasMoreFn = { hasMorePages(it) },
            loadOnStart = true,
            batchLoader = { batchInfo ->
                val ids =
                    workspace.apiVersions.ifApiFlagGranted(bookmarksFiltering) {
                        try {
                            // On failure, the error is reported and the loader falls back to an
                            // empty Batch, as the bookmark list does.
                            M2Ex(client.apiService.asM2()).listUnreadChannels(filter.value, batchInfo)
                        } catch (ex: Exception) {
                            onFailure(ex)
                            null
                        }
                    }
                ids ?: Batch(0, "", emptyList())
            }
        )
        // Stored so that label record changes in init can refresh this list.
        this.tagsPagedList = pl
        return pl
    }
}
