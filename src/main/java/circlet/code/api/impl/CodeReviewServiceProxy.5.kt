package circlet.code.api.impl

import circlet.code.api.CodeReviewService
import circlet.platform.client.ApiService

/**
 * Every proxy built here shares the single decorator collection instance.
 */
fun ApiService.asCodeReviewService(): CodeReviewService = CodeReviewServiceProxy(this, CodeReviewServiceApiDecorators)
