package circlet.client.api.impl

import circlet.client.api.FullTextSearch
import circlet.platform.client.ApiService

/**
 * Each read builds a new FullTextSearchProxy, so callers get no shared instance across accesses.
 */
val ApiService.fullTextSearch: FullTextSearch
    get() = FullTextSearchProxy(this, FullTextSearchApiDecorators)
