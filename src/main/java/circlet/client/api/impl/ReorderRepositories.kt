package circlet.client.api.impl

internal class ReorderRepositories(private val proxy: RepositoryServiceProxy) {
    /**
     * Passing null repositories here makes ReorderRepositoriesResult throw at the non-null
     * assertion before any call is sent.
     */
    suspend operator fun invoke(): Unit = proxy.decorator.decorate(ReorderRepositoriesResult(proxy, null, null))
}
