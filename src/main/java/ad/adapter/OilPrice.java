/*
 * Holds one row of the oil-price list as five display strings. PriceAdapter reads them through the
 * getters in a fixed order.
 */
package ad.adapter;

/** One city's fuel prices as the oil-price screen lists them. */
public class OilPrice {
    /**
     * The fields are public as well as reachable through the getters. Any of them may be null, and
     * TextView then shows that cell as empty text.
     */
    public String city, price0, price92, price95, price98;

    public String getCity() { return city; }
    public void setCity(String city) { this.city = city; }
    public String getPrice0() { return price0; }
    public void setPrice0(String price0) { this.price0 = price0; }
    public String getPrice92() { return price92; }
    public void setPrice92(String price92) { this.price92 = price92; }
    public String getPrice95() { return price95; }
    public void setPrice95(String price95) { this.price95 = price95; }
    public String getPrice98() { return price98; }
    public void setPrice98(String price98) { this.price98 = price98; }
}
