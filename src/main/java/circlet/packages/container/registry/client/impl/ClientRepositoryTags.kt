/*
 * Provides an empty RepositoryTags implementation and a helper that puts a decoded tags body and
 * the next-page location together into one pagination page.
 */
package circlet.packages.container.registry.client.impl

import circlet.packages.container.registry.RepositoryTags
import circlet.packages.container.registry.model.ContainerPaginationPage
import circlet.packages.container.registry.model.TagsResponse
import io.ktor.client.call.body
import io.ktor.client.statement.HttpResponse

internal class ClientRepositoryTags : RepositoryTags {

}

// The next page location is taken from the "Link" header, e.g. <...>; rel="next"
private suspend fun parseTagsPage(response: HttpResponse): ContainerPaginationPage<TagsResponse> {
    // Null when the header is absent; otherwise keeps the text between the first < and the next >.
    val link = response.headers["Link"]?.let { link ->
        link.substringAfter("<").substringBefore(">")
    }
    return ContainerPaginationPage(response.body(), link)
}
