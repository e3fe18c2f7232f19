/*
 * Suspending function object that turns an optional article reference into a reactive property of
 * its content record, or a constant null property when no reference is given.
 */
package circlet.blogs.draft

import circlet.client.api.ArticleRecord
import circlet.client.api.ArticleContentRecord
import circlet.platform.api.Ref
import circlet.platform.client.fetchProperty
import circlet.platform.client.toExtRef
import libraries.coroutines.extra.Lifetimed
import runtime.reactive.Property
import runtime.reactive.immutable

object ArticleContentLambda : suspend (Lifetimed, Ref<ArticleRecord>?) -> Property<ArticleContentRecord?> {
    /**
     * The lifetimed argument is unused; a non-null ref goes through toExtRef for
     * ArticleContentRecord and is then fetched as a property.
     */
    override suspend fun invoke(lifetimed: Lifetimed, ref: Ref<ArticleRecord>?): Property<ArticleContentRecord?> =
        ref?.let { articleRecordRef ->
            articleRecordRef.toExtRef(ArticleContentRecord::class).fetchProperty()
        } ?: immutable(null)
}
