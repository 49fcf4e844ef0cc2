/*
 * Key entry holding a public key, which fetchers hand out in its place.
 */
package tz.co.asoft

class SecurityKeyPair(val publicSecurityKey: SecurityKey) : KeyInfo
