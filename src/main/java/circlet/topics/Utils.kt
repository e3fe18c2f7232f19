package circlet.topics

import circlet.client.api.Topic
import circlet.platform.client.resolveOrThrow

// Joins the names from the root topic down to this one.
internal fun Topic.fullName(): String {
    // Walks parent links up to the root, then reverses so the root name comes first.
    return generateSequence(this) { t -> t.parent?.let { p -> p.resolveOrThrow() } }
        .toList()
        .reversed()
        .joinToString(" / ") { t -> t.name }
}
