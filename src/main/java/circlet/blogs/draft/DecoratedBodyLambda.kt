/*
 * Builds a document body from an article content record and passes Markdown bodies through the
 * view model's imgLinkPostprocessor, so that step needs a working vm lifetime.
 */
package circlet.blogs.draft

import circlet.client.api.ArticleContentRecord
import circlet.client.api.DraftDocumentType
import circlet.client.api.collectUnfurlAttachments
import circlet.documents.DocumentTextContentBody
import libraries.coroutines.extra.Lifetimed

class DecoratedBodyLambda(private val vm: BlogPublicationDetailsVM) :
    suspend (Lifetimed, ArticleContentRecord?) -> DocumentTextContentBody? {
    override suspend fun invoke(lifetimed: Lifetimed, recordInfo: ArticleContentRecord?): DocumentTextContentBody? {
       // A null record yields a null body; NEW_RICH_TEXT drafts become RichText from draftText,
       // and every other draft type becomes Markdown from content.
       val body = recordInfo?.let {
           if (it.draftType == DraftDocumentType.NEW_RICH_TEXT) {
               // A rich-text record without draftText throws an IllegalStateException that names
               // the record id.
               val jsonDoc = recordInfo.draftText ?: error ("Missing json model in article ${recordInfo.id}")
               DocumentTextContentBody.RichText(jsonDoc)
           } else {
               DocumentTextContentBody.Markdown(markdown = recordInfo.content)
           }
       }

        return if (body is DocumentTextContentBody.Markdown) {
            val markdown = body.markdown
            // The !! holds because body is Markdown only when recordInfo was non-null.
            val unfurlResources = recordInfo!!.attachments.collectUnfurlAttachments()
            body.copy(markdown = vm.imgLinkPostprocessor.process(vm.lifetime, markdown, unfurlResources).text)
        } else {
            body
        }
    }
}
