/*
 * Interface exposing a reactive property that holds the current list of online IDEs.
 */
package circlet.code.ide

import runtime.reactive.Property

interface OnlineIdesVM {
    val onlineIdes: Property<List<OnlineIde>>
}
