package circlet.client.api.impl

/**
 * Runs the permanent delete through the executor and returns nothing.
 */
public suspend fun DocumentsProxy.deleteDocumentForever(documentTid: String) {
  executor.execute {
    deleteDocumentForeverResult(
        documentTid = documentTid,
        )
  }
}
