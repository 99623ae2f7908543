/*
 * Holds one immutable name/value pair and compares it by content. Two headers are equal when their
 * names match and their values match, with null matching null.
 */
package ad.core2;

import android.text.TextUtils;

public final class Header {

    public final String name;

    public final String value;

    public Header(String name, String value) {
        this.name = name;
        this.value = value;
    }

    public final String getName() {
        return name;
    }

    public final String getValue() {
        return value;
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj == null || getClass() != obj.getClass()) {
            return false;
        }

        Header other = (Header) obj;
        // TextUtils.equals compares by content, so two separately built headers with the same
        // strings are equal.
        return TextUtils.equals(name, other.name) && TextUtils.equals(value, other.value);
    }

    @Override
    public int hashCode() {
        // Mixes the hashes as name * 31 + value, so equal headers give equal hashes.
        return (name.hashCode() * 31) + value.hashCode();
    }

    @Override
    public String toString() {
        return "Header[name=" + name + ",value=" + value + "]";
    }
}
