/*
 * Interface with no members, extended by XTextModel.
 */
package runtime.x

interface XSelectionModel
