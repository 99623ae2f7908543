/*
 * Caps stack trace text: only text longer than 4096 characters is cut to its first 4096 and then
 * has repeated lines collapsed; null and shorter text pass through.
 */
package top.brimetor.cf_apm.crash

fun limitStackTrace(s: String?): String? = s.limitStack()

fun String?.limitStack(): String? =
    if (this != null && this.length > 4096) collapseRepeats(this.take(4096))
    else this

/**
 * 压缩重复行：当某行重复出现超过 3 次时，插入省略号并附上从该行首次出现处起的原文。
 */
fun collapseRepeats(input: String): String {
    val lines = input.split("\n")
    val sb = StringBuilder()
    val lookMap = HashMap<String, Int>()
    lines.forEach { line ->
        if (sb.indexOf(line) > -1) {
            if (lookMap.containsKey(line)) {
                lookMap[line]?.let { count ->
                    if (count > 3) {
                        sb.append("\t……\n")
                        val index = input.indexOf(line)
                        sb.append(input.substring(index, input.length - 1))
                        return sb.toString()
                    }
                    lookMap[line] = count + 1
                }
            }
        } else {
            lookMap[line] = 1
        }
        sb.append(line)
        sb.append("\n")
    }
    return sb.toString()
}
