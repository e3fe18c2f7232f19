/*
 * Entry point for setting a branch head: each call captures its arguments in a new SetHeadResult
 * and passes that request's invoke to the proxy's decorator.
 */
package circlet.client.api.impl

import circlet.client.api.ProjectIdentifier

internal class SetHead(
    private val proxy: CodeViewServiceProxy
) {
    suspend operator fun invoke(
        repository: String,
        head: String,
        target: String,
        source: String?,
        project: ProjectIdentifier?
    ) {
        proxy.decorator.decorate(SetHeadResult(proxy, repository, head, target, source, project)::invoke)
    }
}
