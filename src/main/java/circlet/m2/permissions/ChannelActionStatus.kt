/*
 * Result of a channel action check; only Permitted counts as permitted.
 */
package circlet.m2.permissions

@Suppress("PublicApiImplicitType")
enum class ChannelActionStatus {
    Permitted,
    PermissionDenied,
    NotSupported,
    ;

    val isPermitted get() = this == Permitted
}
