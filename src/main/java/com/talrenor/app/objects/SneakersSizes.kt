/*
 * Holds one unit label with its ordered size labels, and its companion builds fixed men's and
 * women's grids. Each grid fills its five slots with the US, UK, RUS, EUR and CM lists in that
 * order. Every list in one grid has the same length, 13 for men and 15 for women, so entries can
 * be matched by index across units.
 */
package com.talrenor.app.objects

data class SneakersSizes(
    val unit: String,
    val sizes: List<String>
) {
    companion object {
        /**
         * Builds new objects on each call; for example, index 0 gives US 7, UK 6,5, RUS 39, EUR 40
         * and CM 25.
         */
        fun getMaleSizesGrid(): SneakersSizesGrid {
            return SneakersSizesGrid(
                SneakersSizes("US", listOf("7", "7,5", "8", "8,5", "9", "9,5", "10", "10,5", "11", "11,5", "12", "13", "14")),
                SneakersSizes("UK", listOf("6,5", "7", "7,5", "8", "8,5", "9", "9,5", "10", "10,5", "11", "11,5", "12", "13")),
                SneakersSizes("RUS", listOf("39", "39,5", "40", "40,5", "41", "41,5", "42", "42,5", "43", "43,5", "44", "45", "46")),
                SneakersSizes("EUR", listOf("40", "40,5", "41", "41,5", "42", "42,5", "43", "43,5", "44", "44,5", "45", "46", "47")),
                SneakersSizes("CM", listOf("25", "25,5", "26", "26,5", "27", "27,5", "28", "28,5", "29", "29,5", "30", "31", "32"))
            )
        }

        /**
         * Index 14, the last entry, gives US 12, UK 10, RUS 42,5, EUR 42,5 and CM 28,5.
         */
        fun getFemaleSizesGrid(): SneakersSizesGrid {
            return SneakersSizesGrid(
                SneakersSizes("US", listOf("5", "5,5", "6", "6,5", "7", "7,5", "8", "8,5", "9", "9,5", "10", "10,5", "11", "11,5", "12")),
                SneakersSizes("UK", listOf("3", "3,5", "4", "4,5", "5", "5,5", "6", "6,5", "7", "7,5", "8", "8,5", "9", "9,5", "10")),
                SneakersSizes("RUS", listOf("34", "34,5", "35", "36", "36,5", "37", "37,5", "38", "39", "39,5", "40", "41", "41,5", "42", "42,5")),
                SneakersSizes("EUR", listOf("35", "35,5", "36", "36,5", "37", "37,5", "38", "38,5", "39", "39,5", "40,5", "41", "41,5", "42", "42,5")),
                SneakersSizes("CM", listOf("21,5", "22", "22,5", "23", "23,5", "24", "24,5", "25", "25,5", "26", "26,5", "27", "27,5", "28", "28,5"))
            )
        }
    }
}
