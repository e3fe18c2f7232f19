/*
 * Declares the application command API. execute and getCommands have default bodies that delegate
 * to executeAction and listCommands, so an implementation supplies only those two, and getCommands
 * passes applicationId as the name argument.
 */
package circlet.client.api.apps

import circlet.platform.api.Api
import circlet.platform.api.annotations.Rights

interface ApplicationsMC : Api {
    suspend fun execute(action: Action): ApplicationExecutionResult = executeAction(action)

    @Rights
    suspend fun getCommands(
        applicationId: String
    ): List<CommandDetail> = listCommands(applicationId)

    suspend fun executeAction(action: Action): ApplicationExecutionResult

    suspend fun listCommands(name: String): List<CommandDetail>
}
