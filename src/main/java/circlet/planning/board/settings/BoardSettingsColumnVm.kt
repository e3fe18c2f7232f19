/*
 * An empty class declaration with only Kotlin's default no-argument constructor.
 */
package circlet.planning.board.settings

class BoardSettingsColumnVm
