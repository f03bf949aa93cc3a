package net.dravator.xwxc.activity.main.event;

/**
 * Carries the newly bound phone; null and empty are stored as given.
 */
public class BindPhoneEvent {
    private String phone;

    public BindPhoneEvent(String phone) {
        this.phone = phone;
    }

    public String getPhone() {
        return this.phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }
}
