/*
 * Checks the fetcher adapter over a key source: plain keys pass through, key pairs yield their
 * public key, and unknown ids give null.
 */
package tz.co.asoft

import kotlinx.coroutines.runBlocking
import kotlin.test.Test
import kotlin.test.assertEquals
import kotlin.test.assertFailsWith
import kotlin.test.assertNull
import kotlin.test.assertSame

class FetcherTest {
    private val plain = SecurityKey("plain", "secret")
    private val public = SecurityKey("public", "half")

    private class Source(val keys: Map<String, KeyInfo>) : KeySource<KeyInfo> {
        override suspend fun load(kid: String) = keys[kid]
        override suspend fun all() = keys.values.toList()
    }

    @Test
    fun givesPublicKeys() = runBlocking {
        // mapOf keeps insertion order, so all() is expected in that order: the plain key, then the
        // pair's public key.
        val fetcher = Source(mapOf("plain" to plain, "pair" to SecurityKeyPair(public))).fetcher
        assertSame(plain, fetcher.load("plain"))
        assertSame(public, fetcher.load("pair"))
        assertNull(fetcher.load("unknown"))
        assertEquals(listOf(plain, public), fetcher.all())
    }

    @Test
    fun allThrowsOnAnEntryThatIsNoKey() {
        // An entry that is neither kind of key makes all() throw IllegalStateException.
        val fetcher = Source(mapOf("other" to object : KeyInfo {})).fetcher
        assertFailsWith<IllegalStateException> { runBlocking { fetcher.all() } }
    }
}
