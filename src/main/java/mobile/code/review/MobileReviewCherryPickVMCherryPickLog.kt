/*
 * Suspend callback that logs, at debug level only, that the CherryPickReview API flag is not
 * granted, then returns null.
 */
package mobile.code.review

private class MobileReviewCherryPickVMCherryPickLog : suspend () -> Unit? {
	override suspend fun invoke(): Unit? {
		val log = MobileReviewCherryPickVM.logger
		if (log.isDebugEnabled) {
			log.debug("Api flag \"Flags.CherryPickReview\" is not granted")
		}
		return null
	}
}
