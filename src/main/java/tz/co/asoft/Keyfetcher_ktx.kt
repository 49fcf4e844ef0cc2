/*
 * Adapts key info and key sources to the fetcher API.
 */
package tz.co.asoft

/**
 * Any other key kind throws IllegalStateException.
 */
val KeyInfo.publicKey: SecurityKey
    get() = if (this is SecurityKey) this else if (this is SecurityKeyPair) this.publicSecurityKey else error("Unkown key")

val KeySource<*>.fetcher: KeyFetcher
    get() = Fetcher(this)
