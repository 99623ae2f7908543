package brimetor.top.cf_device_record.kotlin

/**
 * Returns true if records of this type should be kept; type values come from UseRecordType.
 */
interface RecordFilter {
    /**
     * 判断是否记录
     * @param type 记录的类型 @code UseRecordType中定义
     */
    fun accept(type: Int): Boolean
}
