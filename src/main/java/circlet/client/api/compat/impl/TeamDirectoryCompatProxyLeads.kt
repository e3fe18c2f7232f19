/*
 * Fetches leads with no id by running the Result class with null and casting its untyped result to
 * List<*>.
 */
package circlet.client.api.compat.impl

internal class TeamDirectoryCompatProxyLeads(
    private val __this__proxy: TeamDirectoryCompatProxy
) {
    suspend fun run(): List<*> {
        return TeamDirectoryCompatProxyLeadsResult(__this__proxy, null).invoke() as List<*>
    }
}
