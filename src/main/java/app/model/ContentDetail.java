/*
 * Plain holder for one detail entry, with the text fields label, key, value, content and unit and
 * the int fields count and amount. Each field is read and written through a matching getter and
 * setter with no checks or conversion. The fields are also public, so they can be set directly.
 * The ints default to 0 and the strings to null.
 */
package app.model;

public class ContentDetail {
    public String label;
    public String key;
    public String value;
    public String content;
    public int count;
    public int amount;
    public String unit;

    public String getLabel() {
        return label;
    }

    public void setAmount(int amount) {
        this.amount = amount;
    }

    public void setLabel(String label) {
        this.label = label;
    }

    public int getAmount() {
        return amount;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getContent() {
        return content;
    }

    public void setValue(String value) {
        this.value = value;
    }

    public String getValue() {
        return value;
    }

    public void setUnit(String unit) {
        this.unit = unit;
    }

    public String getUnit() {
        return unit;
    }

    public void setKey(String key) {
        this.key = key;
    }

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public String getKey() {
        return key;
    }
}
