/*
 * One bonus entry: a Long date, Int amount and nullable type.
 */
package ua.com.cydeto.data

data class BonusHistoryEntry(
    val date: Long,
    val amount: Int,
    val type: String?,
)
