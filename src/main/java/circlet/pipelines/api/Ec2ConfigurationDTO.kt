/*
 * Carries an EC2 configuration's role ARN, optional region and connection status.
 */
package circlet.pipelines.api

data class Ec2ConfigurationDTO(
    val roleArn: String,
    val region: String?,
    val status: Ec2ConnectionStatus)
