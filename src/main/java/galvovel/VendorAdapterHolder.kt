package galvovel

import android.os.Build
import app.tiers.TierBasic
import app.tiers.TierFree
import app.tiers.TierPremium
import app.tiers.TierSpec
import app.tiers.TierStandard

/**
 * Process-wide singleton; the adapter is chosen once from Build.BRAND and then cached.
 */
class VendorAdapterHolder {
    private var adapter: TierSpec? = null

    companion object {
        private val instanceLazy: Lazy<VendorAdapterHolder> = lazy {
            VendorAdapterHolder()
        }

        fun getInstance(): VendorAdapterHolder {
            return instanceLazy.value
        }
    }

    fun getAdapter(): TierSpec {
        if (adapter == null) {
            // Lowercased so brand matching ignores case; unlisted brands get TierPremium.
            val vendor = Build.BRAND.lowercase()
            adapter = when (vendor) {
                "huawei", "honor" -> TierBasic()
                "realme", "oppo", "meizu" -> TierStandard()
                "iqoo", "vivo" -> TierFree()
                else -> TierPremium()
            }
        }
        return adapter!!
    }
}
