/*
 * Base class that every response class here extends. Subclasses add only payload fields, so code
 * and message are read the same way for all of them.
 */
package net.dravator.xwxc.activity.webservice.base;

/**
 * 所有接口返回的公共部分: code ("1" 成功, "-1" 登录过期, 其他失败) 与 message
 */
public class BaseRes {

    private String code;

    private String message;

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }
}
