/*
 * Runs an editReviewTitle request whose project, reviewId and title are all null.
 */
package circlet.code.api.impl

/**
 * Edit review title.
 */
public suspend fun CodeReviewServiceProxy.editReviewTitle() {
    return decorator.execute(EditReviewTitleResult(this, project = null, reviewId = null, title = null))
}
