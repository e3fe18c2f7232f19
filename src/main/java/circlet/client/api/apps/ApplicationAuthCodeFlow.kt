/*
 * Suspending API that issues user tokens for a scope on behalf of an optional application, either
 * returning them or sending a refresh token to the app.
 */
package circlet.client.api.apps

import circlet.platform.api.Api

interface ApplicationAuthCodeFlow : Api {
    suspend fun issueRefreshTokenAndSendItToTheApp(
        scope: String,
        application: ApplicationIdentifier?,
    ): ApplicationExecutionResult

    suspend fun issueUserToken(scope: String, application: ApplicationIdentifier?): String

    /**
     * Returns an IssueUserTokenResult wrapper, where issueUserToken returns the raw token string.
     */
    suspend fun tryIssueUserToken(scope: String, application: ApplicationIdentifier?): IssueUserTokenResult
}
