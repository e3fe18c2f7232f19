package circlet.client.api.impl

import circlet.client.api.DocumentBodyCreateIn
import circlet.client.api.DocumentBodyInfo
import circlet.client.api.PublicationDetails
import circlet.client.api.PublicationDetailsIn
import circlet.platform.api.Ref

/**
 * Runs createDocumentResult through the decorator; any argument left null is simply omitted from
 * the request body.
 */
public suspend fun DocumentsProxy.createDocument2(
  title: String?,
  folderTid: String?,
  publicationDetailsIn: PublicationDetailsIn<PublicationDetails>?,
  published: Boolean,
  bodyIn: DocumentBodyCreateIn<out DocumentBodyInfo>?
): Ref<_Document> {
  // The request is built and sent inside executor.execute, so both happen under the executor's
  // control.
  return decorator.decorate {
    createDocumentResult(
        title = title,
        folderTid = folderTid,
        publicationDetailsIn = publicationDetailsIn,
        published = published,
        bodyIn = bodyIn,
        )
  }
}
