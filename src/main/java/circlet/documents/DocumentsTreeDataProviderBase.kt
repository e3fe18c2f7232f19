/*
 * Loads the items of one documents-tree folder and watches arenas for folders that appear later.
 * loadFolderItems fetches child folders and documents in parallel through the subclass's
 * loadFolders and loadDocuments. It keeps items that pass isFolderVisible, sorts them by name and
 * turns them into tree items with makeFolder and makeDocument. reloadFolderItems subscribes to an
 * arena's live folder records, and loadingArenas records which arena ids are being listened to so
 * a second subscription for the same arena is not started.
 */
package circlet.documents

import circlet.client.api.Document
import circlet.client.api.DocumentFolder
import circlet.client.api.FolderIdentifier
import circlet.platform.api.Ref
import circlet.platform.api.RefResolver
import circlet.platform.client.ClientArena
import circlet.platform.client.ClientArenaManager
import circlet.platform.client.KCircletClient
import circlet.platform.client.recordsLive
import circlet.platform.client.resolveOrThrow
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.awaitAll
import libraries.coroutines.extra.Lifetime
import libraries.coroutines.extra.Lifetimed
import libraries.coroutines.extra.async
import libraries.coroutines.extra.launch
import runtime.async.backoff
import runtime.dispatcher
import runtime.batch.Batch
import runtime.reactive.PropertyImpl
import runtime.reactive.forEach
import libraries.klogging.KLoggers

private val logger = KLoggers.createLoggerFromName { "class DocumentsTreeDataProvider.kt" }

// Folders and documents are listed by name, ignoring case, e.g. "apple" and "Banana" before "cherry".
private val folderComparator = compareBy<Ref<DocumentFolder>, String>(String.CASE_INSENSITIVE_ORDER) { it.resolveOrThrow().name }
/**
 * Both comparators resolve each ref on every comparison, so sorting throws if any ref cannot be
 * resolved.
 */
private val documentComparator = compareBy<Ref<Document>, String>(String.CASE_INSENSITIVE_ORDER) { it.resolveOrThrow().title }

abstract class DocumentsTreeDataProviderBase(ref: Ref<*>?, refResolver: ClientArenaManager) : DocumentsTreeDataProvider,
                                                                                              Lifetimed {
    val refResolver: RefResolver = refResolver

    // NOTE: list of arenas that are listeneing recordsLive
    val loadingArenas = PropertyImpl<Set<String>>(emptySet())

    // Passes every change of the folder on to onFolderUpdate as a ref
    fun watchFolder(
        lifetime: Lifetime, folderItem: DocumentsTreeItem.Folder, client: KCircletClient, onFolderUpdate: (Ref<DocumentFolder>, Boolean?) -> Unit
    ) {
        // The ref is rebuilt from the emitted folder's id and arena id. The flag is always null
        // here, and listening stops when lifetime ends.
        folderItem.folder.changes.forEach(lifetime) {
            onFolderUpdate(Ref(it.id, it.arenaId, client.arenaManager), null)
        }
    }

    suspend fun reloadFolderItems(
        lifetime: Lifetime, client: KCircletClient, folder: DocumentFolder, onFolderUpdate: suspend (List<DocumentFolder>) -> Unit
    ) {

        if (loadingArenas.value.contains(folder.arenaId)) {
            return
        }

        // Resolving suspends, so another call may claim this arena in the meantime, which is why
        // the check is repeated after it.
        val arena: ClientArena = backoff { client.arenaManager.resolveArena(folder.arenaId, false) }
        if (loadingArenas.value.contains(folder.arenaId)) {
            return
        }
        // The arena is claimed before subscribing so that concurrent or later calls return early.
        loadingArenas.value = loadingArenas.value + folder.arenaId

        // The first emission has no previous list, so the initial snapshot is not reported. Later
        // emissions report only added folders, e.g. old [A, B] and new [A, B, C] gives [C], and
        // removed folders are never reported.
        arena.recordsLive<DocumentFolder>(lifetime, false)
            .forEachWithPrevious(lifetime) { foldersOld, foldersNew ->

                foldersOld?.let {
                    // onFolderUpdate suspends, so it runs in a coroutine tied to lifetime.
                    launch(lifetime, dispatcher()) {
                        if (logger.isDebugEnabled()) {
                            logger.debug("foldersArena.recordsLive: new folders (${ (foldersNew - foldersOld).joinToString { it.name } })")
                        }
                        onFolderUpdate(foldersNew - foldersOld)
                    }
                }
            }

        // Releasing the arena when lifetime ends lets a later call subscribe again.
        lifetime.onTermination {
            loadingArenas.value = loadingArenas.value - folder.arenaId
        }
    }

    suspend fun loadFolderItems(identifier: FolderIdentifier): List<DocumentsTreeItem> {
        // Both loads run concurrently. Any failure other than cancellation is logged and becomes
        // an empty list, so one failing source still leaves the other's items. Cancellation is
        // rethrown so that ending lifetime still stops the load.
        val foldersDeferred = async(lifetime, dispatcher()) {
            try {
                loadFolders(identifier).items
            }
            catch (e: CancellationException) {
                throw e
            }
            catch (e: Exception) {
                logger.error("loadFolders failed", e)
                emptyList<Ref<DocumentFolder>>()
            }
        }
        val documentsDeferred = async(lifetime, dispatcher()) {
            try {
                loadDocuments(identifier).items
            }
            catch (e: CancellationException) {
                throw e
            }
            catch (e: Exception) {
                logger.error("loadDocuments failed", e)
                emptyList<Ref<Document>>()
            }
        }

        // awaitAll returns a list of the common supertype, so the casts restore each element type.
        val (foldersResult, documentsResult) = awaitAll(foldersDeferred, documentsDeferred)
        val folders = foldersResult as List<Ref<DocumentFolder>>
        val documents = documentsResult as List<Ref<Document>>

        // The ids of the loaded folders are handed to isFolderVisible for both folders and
        // documents.
        val foldersWithNewArena: List<String> = folders.map { it.id }
        val folderIds = foldersWithNewArena.toSet()

        val displayableFolders = folders
            .filter {
                isFolderVisible(identifier, folderIds) { it.resolveOrThrow().parentFolderRef }
            }
            .sortedWith(folderComparator)
            .mapNotNull {
                // Refs for which makeFolder returns null are dropped.
                makeFolder(it, null)
            }

        // Documents come first, then folders, and each group is sorted on its own.
        return documents
            .filter {
                isFolderVisible(identifier, folderIds) { it.resolveOrThrow().folderRef }
            }
            .sortedWith(documentComparator)
            .mapNotNull { makeDocument(it, null) } + displayableFolders
    }

    abstract suspend fun loadFolders(identifier: FolderIdentifier): Batch<Ref<DocumentFolder>>

    abstract suspend fun loadDocuments(identifier: FolderIdentifier): Batch<Ref<Document>>

    /**
     * It is called with the identifier, the loaded folder ids and a lambda giving the tested
     * item's parent folder ref; returning true keeps the item.
     */
    abstract fun isFolderVisible(identifier: FolderIdentifier, ids: Set<String>, folderRef: () -> Ref<DocumentFolder>?): Boolean
}
