/*
 * Wraps one price value as a Double, unlike the Int amounts in WashHistoryEntry.
 */
package ua.com.cydeto.data

data class WashPrice(
    val price: Double
)
