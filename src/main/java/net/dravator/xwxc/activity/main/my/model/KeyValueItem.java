/*
 * Holds one mutable key/value string pair through plain getters and setters; both fields start as
 * null.
 */
package net.dravator.xwxc.activity.main.my.model;

/**
 * 键值对应
 */
public class KeyValueItem {

    private String key;// key
    private String value;// value


    public String getKey() {
        return key;
    }


    public void setKey(String key) {
        this.key = key;
    }


    public String getValue() {
        return value;
    }


    public void setValue(String value) {
        this.value = value;
    }

}
