/*
 * Event object that carries one LoginModel user, set by the constructor or setter and returned
 * unchanged; it checks nothing.
 */
package net.dravator.xwxc.activity.main.event;

import net.dravator.xwxc.activity.main.my.model.LoginModel;

public class AvatarChangedEvent {
    private LoginModel user;

    public AvatarChangedEvent(LoginModel user) {
        this.user = user;
    }

    public LoginModel getUser() {
        return user;
    }

    public void setUser(LoginModel user) {
        this.user = user;
    }
}
