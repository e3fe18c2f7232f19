/*
 * Singleton RightGroup constructed with the string Project Boards.
 */
package circlet.common.permissions

object ProjectBoards : RightGroup("Project Boards")
