package paywall

/**
 * The metering term of the config ("day", "week", "month" or "year", with a unit count): its length
 * in days, and its word and count for a plural string.
 */
object InstagramFactory {

    /**
     * A count and the term word it counts, e.g. 2 and "week"; the plural resource adds the ending.
     */
    data class InstagramFactoryModel(val amount: Int, val label: String) {
        enum class Term(val value: String, val days: Int) {
            DAYS("day", 1),
            WEEKS("week", 7),
            MONTHS("month", 30),
            YEARS("year", 365),
        }
    }

    /**
     * Matches the term by its word, so "month" and "months" are the same term.
     */
    private fun termOf(term: String): InstagramFactoryModel.Term =
        InstagramFactoryModel.Term.entries.first { term.startsWith(it.value) }

    fun getTermOffset(term: String, unit: Int): Int = termOf(term).days * unit

    fun getPluralForm(term: String, unit: Int): InstagramFactoryModel =
        InstagramFactoryModel(unit, termOf(term).value)
}
