/*
 * Sends the apps-with-connection-problems request through the decorator and casts the result to
 * List<ConnectionProblem>.
 */
package circlet.client.api.impl

internal suspend fun ApplicationsProxy.getAppsWithConnectionProblems(): List<ConnectionProblem> {
    val result = decorator.decorate(ConnectionProblemsRequest(this))
    return result as List<ConnectionProblem>
}
