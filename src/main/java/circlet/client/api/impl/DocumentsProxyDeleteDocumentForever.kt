package circlet.client.api.impl

/**
 * Runs the permanent delete through the decorator and returns nothing.
 */
public suspend fun DocumentsProxy.deleteDocumentForever(documentTid: String) {
  decorator.decorate {
    deleteDocumentForeverResult(
        documentTid = documentTid,
        )
  }
}
