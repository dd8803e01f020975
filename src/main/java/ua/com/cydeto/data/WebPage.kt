/*
 * Describes a web page that can come as a URL or as inline HTML.
 */
package ua.com.cydeto.data

data class WebPage(
    val id: Int,
    val name: String?,
    val title: String?,
    val url: String?,
    val textHtml: String?
) {

    /**
     * True when url or textHtml is non-null; name and title are not checked.
     */
    fun isValid() = url != null || textHtml != null

}
