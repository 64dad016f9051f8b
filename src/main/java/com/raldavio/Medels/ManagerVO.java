/*
 * Plain mutable record with the same ten public string fields as FactoryVO, in the same order,
 * which callers assign directly.
 */
package com.raldavio.Medels;

public class ManagerVO {

    /**
     * Sets each field to an empty string so reads see no null until a caller stores one.
     */
    public ManagerVO(){
        Manager_ID = "";
        Type = "";
        Name = "";
        Telephone = "";
        MobilePhoneNumber = "";
        FAX = "";
        Email = "";
        Location = "";
        Work = "";
        Description = "";
    }

    public String Manager_ID;
    public String Type;
    public String Name;
    public String Telephone;
    public String MobilePhoneNumber;
    public String FAX;
    public String Email;
    public String Location;
    public String Work;
    public String Description;
}
