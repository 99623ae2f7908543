/*
 * Holds one constellation entry: the name and image resource that ConstellationAdapter displays,
 * plus descriptive text fields and a sort order. Fields left unset by either constructor keep Java
 * defaults, which are null for the strings and 0 for the ints.
 */
package app.constellation;

public class ConstellationItem {
    public String name;
    /**
     * Android resource ID, passed straight to ImageView.setImageResource by the adapter, so it
     * must name an image resource.
     */
    public int imageResId;

    public String period;
    public String element;
    public String description;
    public String summary;
    public String ratingText;
    public String luckyColor;
    /**
     * Stored and returned as given; this class applies no ordering itself.
     */
    public int sortOrder;

    public ConstellationItem() {}
    /**
     * Sets only the two fields the adapter shows; the other fields stay null or 0 until their
     * setters run.
     */
    public ConstellationItem(String name, int imageResId) {
        this.name = name;
        this.imageResId = imageResId;
    }

    public String getPeriod() {
        return period;
    }

    public void setSortOrder(int sortOrder) {
        this.sortOrder = sortOrder;
    }

    public void setPeriod(String period) {
        this.period = period;
    }

    public String getElement() {
        return element;
    }

    public void setImageResId(int imageResId) {
        this.imageResId = imageResId;
    }

    public void setElement(String element) {
        this.element = element;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getSummary() {
        return summary;
    }

    public void setSummary(String summary) {
        this.summary = summary;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getSortOrder() {
        return sortOrder;
    }

    public void setRatingText(String ratingText) {
        this.ratingText = ratingText;
    }

    public int getImageResId() {
        return imageResId;
    }

    public void setLuckyColor(String luckyColor) {
        this.luckyColor = luckyColor;
    }

    public String getLuckyColor() {
        return luckyColor;
    }

    public String getRatingText() {
        return ratingText;
    }
}
