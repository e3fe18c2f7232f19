package circlet.android.ui.issue

/**
 * The code is only a constructor argument and is not kept as a property, so it can't be read back
 * from an entry.
 */
enum class AttachViewType(code: Int) {
    IMAGE(0),

    /***
     * "Add image" button
     */
    ADD_IMAGE(1),

    FILE(2),
}
