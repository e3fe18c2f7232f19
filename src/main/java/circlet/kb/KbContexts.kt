package circlet.kb

import circlet.client.api.DocumentFolder
import circlet.client.api.containerInfo

/**
 * Throws IllegalStateException when the folder's container is not a book.
 */
fun DocumentFolder.toBookContainerInfo(): BookContainerInfo {
    val container = containerInfo
    check(container is BookContainerInfo) { "Unexpected containerInfo type: ${container::class.simpleName}" }
    return container
}
