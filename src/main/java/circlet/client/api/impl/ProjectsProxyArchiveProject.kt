/*
 * Wraps the archive request for the given project code in apiDecorator.decorate.
 */
package circlet.client.api.impl

internal suspend fun ProjectsProxy.archiveProject(project: ProjectCode?) {
    val request = ArchiveProjectResult(this@archiveProject, project)
    apiDecorator.decorate { request.run() }
}
