/*
 * Describes location provider kinds as bit flags and decodes a combined mode into zero-based
 * provider indexes or a readable label. Bits 1, 2, 4 and 8 stand for GPS, network, passive and
 * fused.
 */
package brimetor.top.cf_contin_loca

enum class LocationType(val value:Int,val label:String) {
    /**
     * The OR of all four bits, 15.
     */
    NORMAL(1 or 2 or 4 or 8 , "ALL"),
    GPS(1, "GPS"), //GPS
    NETWORK(2, "Network"), //NETWORK
    PASSIVE(4, "Passive"), //PASSIVE
    GMS(8, "GMS");      //FUSED

    companion object {

        @JvmStatic
        fun getLocationArr(locationMode: Int): ArrayList<Int> {
            val types = ArrayList<Int>()
            if ((locationMode and 0x0001) == 0x0001) {
                types.add(0) //GPS
            }
            if ((locationMode shr 1 and 0x0001) == 0x0001) {
                types.add(1) //NETWORK
            }
            if ((locationMode shr 2 and 0x0001) == 0x0001) {
                types.add(2) //PASSIVE
            }
            if ((locationMode shr 3 and 0x0001) == 0x0001) {
                types.add(3) //FUSED
            }
            return types
        }

        @JvmStatic
        fun getLocationStr(locationMode:Int): String {
            var type = "";
            if ((locationMode and 0x01) == 0x01) {
                type += "GPS,"; //GPS
            }
            if ((locationMode shr 1 and 0x01) == 0x01) {
                type += "NETWORK,"; //NETWORK
            }
            if ((locationMode shr 2 and 0x01) == 0x01) {
                type += "PASSIVE,"; //PASSIVE
            }
            if ((locationMode shr 3 and 0x01) == 0x01) {
                type += "FUSED(GMS),"; //FUSED
            }
            return type;
        }

    }

}
