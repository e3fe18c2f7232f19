/*
 * Chooses how actionAsync treats a call made while an earlier run is active.
 */
package circlet.vm

enum class VMActionExecution {
    Latest,
    Current
}
