package circlet.common.permissions

/***
 * Certain permissions that are seen as duplicated are marked as obsolete.
 * In such cases implied permissions are given to the user so that he still can perform operations.
 */
interface ObsoleteRight:Right
