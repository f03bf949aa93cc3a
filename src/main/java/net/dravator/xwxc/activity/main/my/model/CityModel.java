/*
 * Plain mutable bean for one province or city entry, with its codes, name, pinyin and coordinates
 * kept as text. Every field has a getter and setter with no validation, so unset values are null
 * or 0.
 */
package net.dravator.xwxc.activity.main.my.model;

/**
 * 省份/城市. id is the row _id of the province table; type 1 marks an index letter row whose
 * text is the letter, type 0 a city row.
 */
public class CityModel {

    private int id;
    private String pcId;
    private String pcCode;
    private String pcName;
    private String pinyin;
    /**
     * Latitude and longitude are strings, so callers must parse them before any numeric use; a
     * null or unparseable value is stored as is.
     */
    private String latitude;
    private String longitude;
    private String text;
    /**
     * The row kind is a plain int; setType accepts any value, not only 0 or 1.
     */
    private int type;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getPcId() {
        return pcId;
    }

    public void setPcId(String pcId) {
        this.pcId = pcId;
    }

    public String getPcCode() {
        return pcCode;
    }

    public void setPcCode(String pcCode) {
        this.pcCode = pcCode;
    }

    public String getPcName() {
        return pcName;
    }

    public void setPcName(String pcName) {
        this.pcName = pcName;
    }

    public String getPinyin() {
        return pinyin;
    }

    public void setPinyin(String pinyin) {
        this.pinyin = pinyin;
    }

    public String getLatitude() {
        return latitude;
    }

    public void setLatitude(String latitude) {
        this.latitude = latitude;
    }

    public String getLongitude() {
        return longitude;
    }

    public void setLongitude(String longitude) {
        this.longitude = longitude;
    }

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }
}
