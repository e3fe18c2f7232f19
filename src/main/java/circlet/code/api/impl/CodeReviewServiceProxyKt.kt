package circlet.code.api.impl

import circlet.code.api.CodeReviewService
import circlet.platform.client.ApiService

/**
 * Every proxy built here shares the single decorator collection instance.
 */
fun ApiService.asCodeReviewService(): CodeReviewService = CodeReviewServiceProxy(this, CodeReviewServiceApiDecorators)

// The same proxy under the name its callers use, typed as the proxy so its own calls are reachable.
fun codeReviewProxy(apiService: ApiService): CodeReviewServiceProxy = CodeReviewServiceProxy(apiService, CodeReviewServiceApiDecorators)
