/*
 * Carries storage settings sent with code and message: a key id, a key secret and a bucket name.
 * Each is a plain string that stays null until its setter runs, and nothing checks that all three
 * are present.
 */
package net.dravator.xwxc.activity.webservice.response;

import net.dravator.xwxc.activity.webservice.base.BaseRes;

//OSS信息
public class OssInfoRes extends BaseRes {
    private String keyId;
    private String keySecret;
    private String bucket;

    public String getKeyId() {
        return keyId;
    }

    public void setKeyId(String keyId) {
        this.keyId = keyId;
    }

    public String getKeySecret() {
        return keySecret;
    }

    public void setKeySecret(String keySecret) {
        this.keySecret = keySecret;
    }

    public String getBucket() {
        return bucket;
    }

    public void setBucket(String bucket) {
        this.bucket = bucket;
    }
}
