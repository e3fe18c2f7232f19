/*
 * Readiness of a modification for sending; Loading ones wait in pending.
 */
package circlet.platform.client.modifications

public enum class ModificationReadiness {
    Loading,
    Failed,
    Ready
}
