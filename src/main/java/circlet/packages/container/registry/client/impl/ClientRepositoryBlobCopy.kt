/*
 * Builds a new ClientRepositoryBlob from the blob's fetched content, reusing the same response.
 */
package circlet.packages.container.registry.client.impl

private suspend fun ClientRepositoryBlob.copy(): ClientRepositoryBlob {
    val blob = blob.getContent()
    return ClientRepositoryBlob(blob, response)
}
