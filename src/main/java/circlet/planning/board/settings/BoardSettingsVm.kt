package circlet.planning.board.settings

/**
 * Describes view models of a board's settings
 */
interface BoardSettingsVm {

}
