/*
 * Sets up tombstone handling for four knowledge-base arenas: articles, books, folders and root
 * folders. Each arena is paired with its record class as a tombstone selector, and is given a
 * factory that builds a placeholder record from the arena id, the record id and a resolution
 * context. Placeholders keep the record's shape with empty strings, nulls, empty lists or zero.
 * Where a placeholder refers to another record, it gets a ref resolved through the context's arena
 * registry.
 */
@file:JvmName("ArenaTombstonesKt")

package circlet.kb.api.impl.tombstones

import circlet.blogs.api.impl.JsonRequestWrapper
import circlet.client.api.Document
import circlet.kb.KB_Article
import circlet.kb.KB_Book
import circlet.kb.KB_Folder
import circlet.kb.KB_RootFolder
import circlet.kb.KbArticleArena
import circlet.kb.KbBookArena
import circlet.kb.KbFolderArena
import circlet.kb.KbRootFolderArena
import circlet.platform.api.ClientArenaRegistry
import circlet.platform.api.KDateTime

fun registerArenaTombstones(registry: ClientArenaRegistry) {
    // Each selector pairs an arena with the record class that its factory below constructs. The
    // four pairs here match the four registerTombstone calls one to one.
    registry.registerTombstoneSelector(KbArticleArena, KB_Article::class)
    registry.registerTombstoneSelector(KbBookArena, KB_Book::class)
    registry.registerTombstoneSelector(KbFolderArena, KB_Folder::class)
    registry.registerTombstoneSelector(KbRootFolderArena, KB_RootFolder::class)
    // The second argument is true for articles, books and folders, and all text fields are empty
    // strings. References to related entities are tombstone refs of their record classes.
    registry.registerTombstone(KbArticleArena) { arenaId, id, context ->
        KB_Article(
            id,
            true,
            "",
            JsonRequestWrapper.resolveRef(KB_Book::class.java, context.registry.arenaRegistry, context),
            JsonRequestWrapper.resolveRef(KB_Folder::class.java, context.registry.arenaRegistry, context),
            "",
            JsonRequestWrapper.resolveRef(Document::class.java, context.registry.arenaRegistry, context),
            KDateTime(""),
            null,
            KDateTime(""),
            null,
            "",
            null,
            arenaId
        )
    }
    // The book placeholder resolves no refs. Its one numeric field is 0L, and its other fields are
    // empty strings or null.
    registry.registerTombstone(KbBookArena) { arenaId, id, context ->
        KB_Book(
            id,
            true,
            "",
            "",
            0L,
            null,
            "",
            null,
            null,
            null,
            arenaId
        )
    }
    // The folder placeholder gets two empty lists and a ref to its book, mirroring the article's
    // book ref.
    registry.registerTombstone(KbFolderArena) { arenaId, id, context ->
        KB_Folder(
            id,
            true,
            "",
            null,
            emptyList(),
            emptyList(),
            JsonRequestWrapper.resolveRef(KB_Book::class.java, context.registry.arenaRegistry, context),
            null,
            "",
            KDateTime(""),
            null,
            KDateTime(""),
            null,
            null,
            arenaId
        )
    }
    // The root folder placeholder takes only a folder ref and the id. Unlike the others, it
    // ignores arenaId and has no boolean flag.
    registry.registerTombstone(KbRootFolderArena) { arenaId, id, context ->
        KB_RootFolder(JsonRequestWrapper.resolveRef(KB_Folder::class.java, context.registry.arenaRegistry, context), id)
    }
}
