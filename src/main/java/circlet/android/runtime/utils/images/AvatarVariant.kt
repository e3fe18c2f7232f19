/*
 * Enumerates the avatar variants: a default one and a small one.
 */
package circlet.android.runtime.utils.images

enum class AvatarVariant {
    DEFAULT,
    SMALL
}
