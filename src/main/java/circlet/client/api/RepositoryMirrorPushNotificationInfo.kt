/*
 * Class with no members or constructor parameters.
 */
package circlet.client.api

class RepositoryMirrorPushNotificationInfo
