/*
 * Lists the outcomes an email verification can end in, as singleton cases a caller can match
 * exhaustively with when.
 */
package circlet.client.api

sealed class EmailVerificationResult {
    object Success : EmailVerificationResult()
    object AlreadyVerified : EmailVerificationResult()
    object LinkExpired : EmailVerificationResult()
    object UnknownVerificationRequestId : EmailVerificationResult()
    object CantVerifyEmailOfAnotherUser : EmailVerificationResult()
}
