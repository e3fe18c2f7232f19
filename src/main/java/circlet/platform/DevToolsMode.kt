/*
 * Display modes for the dev tools: arena, timing and arena updates.
 */
package circlet.platform

enum class DevToolsMode {
    ARENA,
    TIMING,
    ARENA_UPDATES
}
