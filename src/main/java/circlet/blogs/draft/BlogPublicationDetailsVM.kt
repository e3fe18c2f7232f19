/*
 * View model for BlogPublicationDetails that is also Lifetimed; DecoratedBodyLambda reads its
 * lifetime and imgLinkPostprocessor.
 */
package circlet.blogs.draft

import circlet.blogs.api.BlogPublicationDetails
import circlet.draft.PublicationDetailsVM
import libraries.coroutines.extra.Lifetime
import libraries.coroutines.extra.Lifetimed

class BlogPublicationDetailsVM : PublicationDetailsVM<BlogPublicationDetails>, Lifetimed {
    override val lifetime: Lifetime
        get() = TODO("Not yet implemented")
}
