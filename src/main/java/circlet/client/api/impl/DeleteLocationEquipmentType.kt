/*
 * Runs DeleteLocationEquipmentTypeResult with a null name and the delete flag false.
 */
package circlet.client.api.impl

internal class DeleteLocationEquipmentType(private val proxy: TeamDirectoryProxy): suspend () -> Unit {
    override suspend fun invoke() =
        DeleteLocationEquipmentTypeResult(proxy, null, false)()
}
