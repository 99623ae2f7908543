/*
 * Lists the Sex options, each carrying a lookup index and a separate stored value.
 */
package com.fenlavo.map.amap.models

enum class Sex(val index: Int, val value: Int) {
    Unknow(0, 0),
    Male(1, 0),
    Female(2, 1),
    UnknowSelect(3, 2);


    companion object {
        /**
         * This throws NoSuchElementException when no entry has the given index.
         */
        fun fromIndex(index: Int) = values().first { it.index == index }
    }

}
