package circlet.drive.files.api.generated.tombstones

import circlet.drive.files.api.FileDocumentArena
import circlet.drive.files.api.FileDocumentBody
import circlet.drive.files.api.FileDocumentRecord
import circlet.platform.api.ClientArenaRegistry

/**
 * Registers how to recognise and build tombstones for FileDocumentArena, so a removed id still
 * resolves to a record.
 */
fun registerArenaTombstones(registry: ClientArenaRegistry) {
    val arena = FileDocumentArena
    registry.registerTombstoneSelector(arena, FileDocumentRecord::class)
    // The tombstone is archived, with a placeholder body of zero and two empty strings,
    // so it carries no document content.
    registry.registerTombstone(arena) { arenaId, id, context ->
        FileDocumentRecord(arenaId, id, archived = true, body = FileDocumentBody(0, "", ""))
    }
}
