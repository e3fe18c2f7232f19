/*
 * Interface with no members of its own, extending XSelectionModel.
 */
package runtime.x

interface XTextModel : XSelectionModel
