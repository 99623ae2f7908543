/*
 * Declares an empty interface with no methods or constants.
 */
package ad.core2;

public interface Marker2 {

}
