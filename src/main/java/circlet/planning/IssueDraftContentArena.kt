package circlet.planning

import circlet.platform.api.Arena
import circlet.platform.api.ExtArena

// Partition validation and the full-load mode come from the interface defaults.
object IssueDraftContentArena : ExtArena<IssueDraftContent> {
    /**
     * Draft contents hang off IssueDraftArena, so they are partitioned and loaded with their
     * owning drafts.
     */
    override val parent: Arena<*>
        get() = IssueDraftArena

    /**
     * Not a single-record arena: it holds one content record per draft.
     */
    override val isSingle: Boolean
        get() = false
    override val prefix: String
        get() = PREFIX

    /**
     * Record ids in this arena start with this prefix.
     */
    const val PREFIX = "iss-draft-c_"
}
