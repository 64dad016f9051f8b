/*
 * Stand-in for ksoap2's SoapObject (see README, "Stand-ins").
 */
package org.ksoap2.serialization;

import java.util.ArrayList;

/**
 * An XML element with child elements: a request to send, or an element of a reply. Each property
 * is a child: a SoapObject, or the text of a child that has no elements. An empty element reads as
 * a SoapObject named "anyType" without properties, whose text is "anyType{}".
 */
public class SoapObject {

    private final String namespace;
    private final String name;
    private final ArrayList<PropertyInfo> properties = new ArrayList<>();

    public SoapObject(String namespace, String name) {
        this.namespace = namespace;
        this.name = name;
    }

    public String getNamespace() {
        return namespace;
    }

    public String getName() {
        return name;
    }

    public SoapObject addProperty(String name, Object value) {
        PropertyInfo info = new PropertyInfo();
        info.name = name;
        info.value = value;
        properties.add(info);
        return this;
    }

    public int getPropertyCount() {
        return properties.size();
    }

    /** Throws IndexOutOfBoundsException when there is no property at that index. */
    public Object getProperty(int index) {
        return properties.get(index).value;
    }

    public String getPropertyAsString(int index) {
        return String.valueOf(getProperty(index));
    }

    public void getPropertyInfo(int index, PropertyInfo info) {
        PropertyInfo property = properties.get(index);
        info.name = property.name;
        info.value = property.value;
    }

    @Override
    public String toString() {
        StringBuilder text = new StringBuilder(name).append('{');
        for (PropertyInfo property : properties) {
            text.append(property.name).append('=').append(property.value).append("; ");
        }
        return text.append('}').toString();
    }
}
