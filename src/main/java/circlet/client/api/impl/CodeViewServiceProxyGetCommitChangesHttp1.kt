/*
 * Resumes getCommitChangesHttp by decorating a new request object built with null arguments and a
 * zero, then casting the result to a list.
 */
package circlet.client.api.impl

internal suspend fun CodeViewServiceProxy.getCommitChangesHttpResume(): List<*> = decorator.decorate(
        CodeViewServiceProxyGetCommitChangesHttpResult1(
            this,
            null,
            null,
            0,
            null
        )
    ) as List<*>
