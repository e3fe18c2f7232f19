/*
 * Two-state status telling whether EC2 is connected or disconnected.
 */
package circlet.pipelines.api

enum class Ec2ConnectionStatus {
    CONNECTED,
    DISCONNECTED
}
