/*
 * Describes one online IDE; of its constructor arguments, only the opened repositories are kept as
 * a property.
 */
package circlet.code.ide

class OnlineIde(connectionId: String, type: JetBrainsIdeType, name: String, version: String,
                val repositories: List<OpenedRepository>)
