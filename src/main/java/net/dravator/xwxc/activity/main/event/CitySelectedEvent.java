package net.dravator.xwxc.activity.main.event;

/**
 * City picked in CityActivity's search list.
 */
public class CitySelectedEvent {

    private int id;
    private String pcName;

    public CitySelectedEvent(int id, String pcName) {
        this.id = id;
        this.pcName = pcName;
    }
}
