/*
 * Wraps a single WashBox under the key item.
 */
package ua.com.cydeto.data

data class GetWashBoxResponse(
    val item: WashBox
)
