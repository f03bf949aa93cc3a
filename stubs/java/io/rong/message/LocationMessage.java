// Stand-in for the RongCloud IM SDK (not served by any registry): a location message (position, place name, map image).
package io.rong.message;

import android.net.Uri;
import android.os.Parcel;
import android.os.Parcelable;

import io.rong.imlib.model.MessageContent;

/**
 * Holds a latitude, longitude, place name and image Uri fixed at obtain(); the parcel carries them
 * in that order, with the Uri as its string or null.
 */
public class LocationMessage extends MessageContent {

    private final double lat;
    private final double lng;
    private final String poi;
    private final Uri imgUri;

    private LocationMessage(double lat, double lng, String poi, Uri imgUri) {
        this.lat = lat;
        this.lng = lng;
        this.poi = poi;
        this.imgUri = imgUri;
    }

    public static LocationMessage obtain(double lat, double lng, String poi, Uri imgUri) {
        return new LocationMessage(lat, lng, poi, imgUri);
    }

    public double getLat() {
        return lat;
    }

    public double getLng() {
        return lng;
    }

    public String getPoi() {
        return poi;
    }

    public Uri getImgUri() {
        return imgUri;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeDouble(lat);
        dest.writeDouble(lng);
        dest.writeString(poi);
        dest.writeString(imgUri == null ? null : imgUri.toString());
    }

    public static final Parcelable.Creator<LocationMessage> CREATOR = new Parcelable.Creator<LocationMessage>() {
        @Override
        public LocationMessage createFromParcel(Parcel in) {
            double lat = in.readDouble();
            double lng = in.readDouble();
            String poi = in.readString();
            String img = in.readString();
            return new LocationMessage(lat, lng, poi, img == null ? null : Uri.parse(img));
        }

        @Override
        public LocationMessage[] newArray(int size) {
            return new LocationMessage[size];
        }
    };
}
