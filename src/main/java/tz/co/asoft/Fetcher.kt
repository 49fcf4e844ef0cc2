package tz.co.asoft

class Fetcher(private val source: KeySource<*>) : KeyFetcher {
    // Key pairs expose their public half; anything that is not a security key yields null
    override suspend fun load(kid: String) = source.load(kid)?.let {
        if (it is SecurityKeyPair) it.publicSecurityKey else it as? SecurityKey
    }

    /**
     * Unlike load, this throws on an entry that is neither a key nor a pair.
     */
    override suspend fun all(): List<SecurityKey> = source.all().map {
        it.publicKey
    }
}
