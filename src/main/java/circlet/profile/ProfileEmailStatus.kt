/*
 * Lists the states a profile email can be in, up to verified or blocked.
 */
package circlet.profile

enum class ProfileEmailStatus {
    UNSAVED,
    LOADING,
    UNVERIFIED,
    VERIFICATION_REQUEST_SENT,
    WELCOME_EMAIL_SENT,
    VERIFIED,
    BLOCKED;
}
