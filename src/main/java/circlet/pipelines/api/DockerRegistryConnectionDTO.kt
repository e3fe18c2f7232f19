/*
 * Carries a registry connection's ids, server and username, with creation and update timestamps;
 * either principal may be null.
 */
package circlet.pipelines.api

import circlet.client.api.CPrincipal
import circlet.platform.api.KotlinXDateTime

data class DockerRegistryConnectionDTO(
    val id: String,
    val key: String,
    val registryServer: String,
    val username: String,
    val createdAt: KotlinXDateTime,
    val createdBy: CPrincipal?,
    val lastUpdatedAt: KotlinXDateTime,
    val lastUpdatedBy: CPrincipal?
)
