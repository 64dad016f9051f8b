/*
 * Stand-in for ksoap2's PropertyInfo (see README, "Stand-ins").
 */
package org.ksoap2.serialization;

/** The name and value of one property of a SoapObject. */
public class PropertyInfo {

    public String name;
    public Object value;

    public String getName() {
        return name;
    }
}
