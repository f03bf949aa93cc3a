package net.dravator.xwxc.activity.main.event;

/**
 * Carries the new phone; null and empty are stored unchecked.
 */
public class ModifyPhoneEvent {
    private String phone;

    public ModifyPhoneEvent(String phone) {
        this.phone = phone;
    }

    public String getPhone() {
        return this.phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }
}
