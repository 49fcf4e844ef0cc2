/*
 * Options parsing must turn the port string into an Int and throw NoSuchElementException when port
 * is absent.
 */
package tz.co.asoft

import kotlin.test.Test
import kotlin.test.assertEquals
import kotlin.test.assertFailsWith

class KtorOptionsTest {
    @Test
    fun readsThePortAndFailsWithoutIt() {
        assertEquals(8090, mapOf("port" to "8090").toKtorOptions().port)
        assertFailsWith<NoSuchElementException> { mapOf("host" to "localhost").toKtorOptions() }
    }
}
