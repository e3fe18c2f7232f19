/*
 * Units a limit can be measured in: bytes, CI credits or entities.
 */
package circlet.client.api

public enum class LimitUnit {
    BYTES,
    CI_CREDITS,
    ENTITIES
}
