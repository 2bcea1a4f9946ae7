/*
 * Reads a push's string map once, at construction, into typed fields. Texts stay null when absent
 * unless a fallback is given, image links become empty strings, and the flags compare the raw
 * strings exactly and case-sensitively, so "False" still counts as simple. maxTitle falls back to
 * title and then to an empty string.
 */
package unnamed

/**
 * The data of an FCM push, read by key: the texts and sizes of the notification, its images and
 * the link it opens. A missing size is -1 (the layout's own); a push is simple (the standard
 * template) unless "simple" is "false", and has an expanded view only when "expanded" is "true".
 */
class MessageDataMap(data: Map<String, String>) {
    val title: String? = data["title"]
    val content: String? = data["content"]
    val titleSize: Int = size(data["titleSize"])
    val contentSize: Int = size(data["contentSize"])
    val simple: Boolean = data["simple"] != "false"
    val imageUrl: String = data["imageUrl"].orEmpty()
    val expanded: Boolean = data["expanded"] == "true"
    val expandedImageUrl: String = data["expandedImageUrl"].orEmpty()
    val maxTitle: String = data["maxTitle"] ?: title.orEmpty()
    val maxContent: String? = data["maxContent"]
    val maxContentSize: Int = size(data["maxContentSize"])
    val maxSubContent: String? = data["maxSubContent"]
    val maxSubContentSize: Int = size(data["maxSubContentSize"])
    val url: String? = data["url"]
    val tag: String? = data["tag"]

    /**
     * Example: "14" gives 14, while "abc", "" or a missing key give -1.
     */
    private fun size(value: String?): Int = value?.toIntOrNull() ?: -1
}
