/*
 * Each character is drawn on its own from 36 symbols, so 6 characters allow about 2.2 billion
 * codes; a length of 0 gives an empty string.
 */
package app.util2

import java.security.SecureRandom

/**
 * Random ids of upper-case letters and digits, such as the 6-character codes of shared lists.
 */
object IdGenerator {
    const val ALPHABET = "ABCDEFGHIJKLMNOPQRSTUVWXYZ0123456789"
    private val random = SecureRandom()

    fun generate(length: Int): String =
        (1..length).map { ALPHABET[random.nextInt(ALPHABET.length)] }.joinToString("")
}
