/*
 * Holds an online IDE's connection id, IDE kind, name, version and a mutable ArrayList of items.
 */
package circlet.ide

class OnlineIde(
    val connectionId: String,
    val type: JetBrainsIdeType,
    val name: String,
    val version: String,
    val items: ArrayList<IdeListItem>
)
