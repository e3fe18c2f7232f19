/*
 * Wraps a reactive article record property as the publication info passed to every publication
 * reader.
 */
package circlet.blogs.draft

import circlet.client.api.ArticleRecord
import circlet.draft.PublicationInfo
import runtime.reactive.Property

class BlogPublicationInfo(val articleRecord: Property<ArticleRecord>) :
    PublicationInfo
