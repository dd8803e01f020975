/*
 * Groups an id with several Int bonus amounts and a payLimit.
 */
package ua.com.cydeto.data

data class BonusValues(
    val id: Int,
    val regbonus: Int,
    val refbonus: Int,
    val emailBonus: Int,
    val cityBonus: Int,
    val carRegBonus: Int,
    val payLimit: Int
)
