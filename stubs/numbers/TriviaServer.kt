// Stand-in for the numbers trivia web service (which can't be reached here): a small HTTP server
// on a free loopback port that answers GET /{number} with a trivia JSON
// {"text", "number", "found", "type"} whose text is worked out from the number itself.
// TriviaServer.start() starts one and points the app's setting (the system property
// numbers.api.url) at it.
package numbers

import com.sun.net.httpserver.HttpExchange
import com.sun.net.httpserver.HttpServer
import java.net.InetAddress
import java.net.InetSocketAddress

class TriviaServer private constructor(private val server: HttpServer) {

    val url: String get() = "http://127.0.0.1:${server.address.port}"

    fun stop() = server.stop(0)

    companion object {
        const val URL_PROPERTY = "numbers.api.url"

        /** Starts a server and points the numbers API at it. */
        @JvmStatic
        fun start(): TriviaServer {
            val server = HttpServer.create(InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0)
            server.createContext("/") { exchange -> answer(exchange) }
            server.start()
            return TriviaServer(server).also { System.setProperty(URL_PROPERTY, it.url) }
        }

        private fun answer(exchange: HttpExchange) {
            // Only the path is read, so options such as ?json change nothing and every answer is
            // JSON. The real service sends plain text unless asked for JSON.
            val number = exchange.requestURI.path.trim('/').toLongOrNull()
            // Every number is found here, with its text computed, while the real service answers
            // from stored facts and can say found is false.
            val (status, body) = when {
                exchange.requestMethod != "GET" -> 405 to "{\"text\":\"Only GET is served.\",\"found\":false}"
                number == null -> 404 to "{\"text\":\"Not a number.\",\"found\":false}"
                else -> 200 to "{\"text\":\"${describe(number)}\",\"number\":$number,\"found\":true,\"type\":\"trivia\"}"
            }
            val bytes = body.toByteArray()
            exchange.responseHeaders.add("Content-Type", "application/json")
            exchange.sendResponseHeaders(status, bytes.size.toLong())
            exchange.responseBody.use { it.write(bytes) }
        }

        /** A sentence of facts about [n]: parity, prime or its smallest factor, square, digit sum, binary. */
        fun describe(n: Long): String {
            val facts = mutableListOf(if (n % 2 == 0L) "an even number" else "an odd number")
            val factor = if (n < 2) null else (2L..n).first { it * it > n || n % it == 0L }.takeIf { n % it == 0L && it != n }
            when {
                n < 2 -> facts += "neither prime nor composite"
                factor == null -> facts += "a prime"
                else -> facts += "divisible by $factor"
            }
            val root = if (n < 0) -1 else Math.sqrt(n.toDouble()).toLong()
            if (root >= 0 && root * root == n) facts += "the square of $root"
            val digits = n.toString().trimStart('-')
            return "$n is ${facts.joinToString(", ")}; its digits sum to ${digits.sumOf { it - '0' }}" +
                " and it is written ${if (n < 0) "-" else ""}${java.lang.Long.toBinaryString(Math.abs(n))} in binary."
        }
    }
}
