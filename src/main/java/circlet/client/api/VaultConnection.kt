package circlet.client.api

/**
 * The Vault connections API lists its connections as VaultConnection; they are the VaultConnectionRecord records.
 */
typealias VaultConnection = VaultConnectionRecord
