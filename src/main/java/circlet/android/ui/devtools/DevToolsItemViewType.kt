package circlet.android.ui.devtools

/**
 * The adapter's view types, by ordinal; events share the timing row.
 */
enum class DevToolsItemViewType {
    ARENA,
    TIMING
}
