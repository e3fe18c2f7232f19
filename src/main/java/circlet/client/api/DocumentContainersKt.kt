@file:JvmName("DocumentContainersKt")

package circlet.client.api

/**
 * Where a document or folder lives; a container the viewer may not see is reported as
 * InaccessibleContainerInfo.
 */
fun Document.getContainer(): DocumentContainerInfo = containerInfo ?: InaccessibleContainerInfo()

fun DocumentFolder.getContainer(): DocumentContainerInfo = containerInfo ?: InaccessibleContainerInfo()

fun DocumentFolder.getFolderContainer(): DocumentContainerInfo = getContainer()

@JvmName("folderContainerOf")
fun getFolderContainer(folder: DocumentFolder): DocumentContainerInfo = folder.getContainer()
