/*
 * Turns a registry catalog HTTP response into a pagination page that pairs the decoded catalog
 * body with the raw Link header.
 */
package circlet.packages.container.registry.client.impl

import circlet.packages.container.registry.model.CatalogResponse
import circlet.packages.container.registry.model.ContainerPaginationPage

import io.ktor.client.statement.HttpResponse
import io.ktor.util.reflect.typeInfo

private suspend fun HttpResponse.readCatalogPage(): ContainerPaginationPage<CatalogResponse> {
    // The cast to the non-null type throws if the body decodes to null.
    val receive = call.bodyNullable(typeInfo<CatalogResponse>()) as CatalogResponse
    return ContainerPaginationPage(
        receive,
        headers["Link"]
    )
}
