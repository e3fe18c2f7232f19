/*
 * Runs the listReviewsProjectList call with no filters, wrapped in the proxy's decorator.
 */
package circlet.code.api.impl

import circlet.code.api.CodeReviewRecord

public suspend fun CodeReviewServiceProxy.listReviewsProjectList(): List<List<CodeReviewRecord>>? =
    decorator.execute { ListReviewsProjectListResult(this, null, null, null, null).run() }
