/*
 * Immutable holder of a user's names and image identifiers.
 */
package circlet.android.ui.internal

data class MockUser(
    val id: String,
    val firstName: String,
    val lastName: String,
    val avatarId: String,
    val profilePictureId: String,
    val smallAvatarId: String,
    val userName: String
)
