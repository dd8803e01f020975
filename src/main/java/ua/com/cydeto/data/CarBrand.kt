/*
 * Pairs an id with a name; toString returns only the name.
 */
package ua.com.cydeto.data

data class CarBrand(
    val id: Int,
    val name: String
) {
    override fun toString() = name
}
