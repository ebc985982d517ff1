/*
 * Plain ID-and-name pair of strings with no defaults, so both getters return null until a value is
 * set.
 */
package com.ralbedor.healthserviceresident.vo;

//民族信息
public class NationsBean {

    private String Id;
    private String Name;

    public String getId() {
        return Id;
    }

    public void setId(String Id) {
        this.Id = Id;
    }

    public String getName() {
        return Name;
    }

    public void setName(String Name) {
        this.Name = Name;
    }
}
