/*
 * Serves both as a dated group, built with a date and a list of records, and as a single record,
 * where only the title is set. The records list nests the same type.
 */
package app.history;

import java.util.List;

public class HistoryItem {
    public String title;
    public String date;

    public List<HistoryItem> records;

    public HistoryItem() {}
    public HistoryItem(String date,List<HistoryItem> records) {
        this.date = date;
        this.records = records;
    }

    public String getTitle() {
        return title;
    }

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public List<HistoryItem> getRecords(){
        return records;
    }

    public void setTitle(String title){
        this.title = title;
    }

    /**
     * Accepts a remark but stores nothing.
     */
    public void setRemark(String remark) {
    }

    /**
     * Accepts a note but stores nothing.
     */
    public void setNote(String note) {
    }
}
