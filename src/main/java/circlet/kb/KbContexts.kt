/*
 * Narrows a folder's containerInfo to BookContainerInfo or fails.
 */
package circlet.kb

import circlet.client.api.DocumentFolder

fun DocumentFolder.toBookContainerInfo(): BookContainerInfo {
    val container = containerInfo
    // A null containerInfo also fails here, and the message then shows null; the smart cast lets
    // the next line return it as BookContainerInfo.
    check(container is BookContainerInfo) { "Unexpected containerInfo type: ${container?.javaClass?.simpleName}" }
    return container
}
