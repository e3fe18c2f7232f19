package circlet.client.api

/**
 * The SSH keys API names its key records SSHKeyData; they are the SshKeyData records.
 */
typealias SSHKeyData = SshKeyData
