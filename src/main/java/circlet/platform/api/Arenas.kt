/*
 * Builds and splits the string ids that tie records to arenas: an arena prefix plus a key gives a
 * record or partition id, extension arenas derive their id from a parent reference, and
 * "arenaId/id" selectors split back into both parts. The RefResolver helpers return the resolved
 * record or null.
 */
package circlet.platform.api

fun ExtArena<*>.extendRefId(parentRef: Ref<*>): String {
    val parentPrefix = parent.prefix
    val arenaId = parentRef.arenaId
    // A prefix check is used because a non-single parent's arena ids carry a key after the prefix;
    // a reference from any other arena fails with IllegalArgumentException.
    require(arenaId.startsWith(parentPrefix)) { "Reference $arenaId must be from parent arena ${parent.prefix}" }

    return buildExtPrefix(parentRef.id, arenaId)
}

fun ExtArena<*>.buildExtPrefix(recordId: String?, parentArenaId: String?): String {
    // The case follows from whether the parent and extension arenas are single; a single extension
    // under a non-single parent always throws.
    return when {
        parent.isSingle && this.isSingle -> prefix
        parent.isSingle && !this.isSingle -> {
            // For example, extension prefix "E" with record id "42" gives "E42".
            requireNotNull(recordId) { "Record id must be specified if main arena is single and extension arena is non-single" }
            "${prefix}$recordId"
        }
        !parent.isSingle && this.isSingle -> error("Single extension arenas for non-single main arenas are not supported")
        else -> {
            // With parent prefix "P", extension prefix "E" and parentArenaId "Pabc", the result is
            // "Eabc".
            requireNotNull(parentArenaId) { "Parent arenaId must be set for non-single parent arena" }
            require(parentArenaId != parent.prefix) { "Parent arenaId must be set for non-single parent arena" }
            prefix + parentArenaId.removePrefix(parent.prefix)
        }
    }
}

fun ARecord.recordPath(): String {
    // The id is joined after the first slash, the same shape that parseRefSelector splits.
    return arenaId + "/" + this.id
}

val ARecord.recordPath: String get() = recordPath()

@JvmName("recordPathOf")
fun recordPath(record: ARecord): String = record.recordPath()

fun Arena<*>.makeRecordId(id: String): String {
    return prefix + id
}

@JvmName("makeRecordIdIn")
fun makeRecordId(arena: Arena<*>, id: String): String = arena.makeRecordId(id)

/**
 * The id of the arena's partition for [key].
 */
fun Arena<*>.arenaId(key: String): String = makeRecordId(key)

/** As [arenaId]. */
fun Arena<*>.arenaIdFor(key: String): String = arenaId(key)

@JvmName("arenaIdOf")
fun arenaId(arena: Arena<*>, key: String): String = arena.makeRecordId(key)

fun parseRefSelector(selector: String): RefSelector {
    // Only the first slash splits, so "a/b/c" gives arena "a" and id "b/c". An empty id is
    // accepted, but an empty arena id throws IllegalStateException.
    val delimiterPosition = selector.indexOf("/")
    if (delimiterPosition < 0)
        error("Unsupported ref selector format '$selector'")

    val arenaId = selector.substring(0, delimiterPosition)
    check(arenaId.isNotEmpty()) { "ArenaId is empty in ref selector: '$selector'" }

    val id = selector.substring(delimiterPosition + 1)
    return RefSelector(arenaId, id)
}

/**
 * A record counts as self-identified when its id equals its temporary id.
 */
fun ARecord.isSelfIdentified(): Boolean = this.id == this.temporaryId

fun ARecord.isTemporary(): Boolean = isTemporary

fun RefResolver.findRecord(ref: Ref<*>): ARecord? {
    // Passes false where resolveRefOrFetch forwards its callApiContext argument.
    return tryGetRecord(ref, "resolveRef").getValueOrNull(false)
}

@Suppress("UNCHECKED_CAST")
suspend fun <T : ARecord> RefResolver.resolveRefOrFetch(ref: Ref<T>, callApiContext: Boolean): T? {
    val resolvedOpt = resolveRef(ref, callApiContext, "resolveRefOrFetch")
    // The cast is unchecked and relies on resolveRef yielding an OptionalRecord of the ref's type.
    return (resolvedOpt as OptionalRecord<T>).getValueOrNull(callApiContext)
}

/** The static form of [ExtArena.extendRefId]. */
@JvmName("extendRefIdOf")
fun extendRefId(arena: ExtArena<*>, parentRef: Ref<*>): String = arena.extendRefId(parentRef)
