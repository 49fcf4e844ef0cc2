package tz.co.asoft

/**
 * A key with its id; for HMAC, value is the secret.
 */
class SecurityKey(val uid: String, val value: String) : KeyInfo
