/*
 * Masks sensitive content in text in three passes: digits and number-like symbols, then a fixed
 * set of emoji, then blocked keywords in several languages. Null or empty input returns an empty
 * string.
 */
package unnamed

import java.util.Locale

fun filterSensitive(content: String?): String {
    if (content == null || content.isEmpty()) return ""
    // mask digits, superscript, subscript and circled numbers
    var temp =
        content.replace(
            ("(\\d)|" +
                    "\u2070|\u00B9|\u00B2|\u00B3|\u2074|\u2075|\u2076|\u2077|\u2078|\u2079|\u2460|\u2461|\u2462|\u2463|\u2464|\u2465|\u2466|\u2467|\u2468|\u2469|" +
                    "\u2081|\u2082|\u2083|\u2084|\u2085|\u2086|\u2087|\u2088|\u2089|\u2080")
                .toRegex(), "*"
        )
    if (temp.isEmpty()) {
        return ""
    }
    // mask selected emoji
    temp =
        temp.replace("[\uD83C\uDF4C\uD83C\uDF46\uD83C\uDF51\uD83D\uDC48\uD83D\uDC4C\uD83C\uDF36\uFE0F\uD83D\uDCA6]".toRegex(), "*")

    if (temp.isEmpty()) {
        return ""
    }
    // Each keyword is looked for in a lowercased copy of the text and then replaced
    // case-insensitively with four asterisks, whatever the keyword's length.
    for (word in blockedKeywords) {
        if (temp.lowercase(Locale.US).contains(word)) {
            temp = temp.replace(word, "****", ignoreCase = true)
        }
    }
    return temp
}

/**
 * Order matters here: "phone number" comes before "number", so the longer phrase is masked whole
 * before the shorter word can match inside it.
 */
private val blockedKeywords = arrayOf(
    "facebook",
    "फेसबुक",
    "فيسبوك",
    "twitter",
    "تويتر",
    "whatsapp",
    "واتساب",
    "phone number",
    "nomor telepon",
    "\u092B\u093C\u094B\u0928 \u0928\u0902\u092C\u0930",
    "رقم الهاتف",
    "numaranız",
    "number",
    "angka",
    "رقم",
    "numara",
    "\u0938\u0902\u0916\u094D\u092F"
)
