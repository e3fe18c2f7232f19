/*
 * Api with one suspend call that returns a project's default bundle as a string.
 */
package circlet.client.api

import circlet.platform.api.Api

interface ProjectBundles : Api {
    suspend fun defaultBundle(project: ProjectIdentifier): kotlin.String
}
