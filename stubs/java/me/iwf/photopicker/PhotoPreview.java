// Stand-in for the PhotoPicker library (not served by any registry): opens PhotoPreviewActivity on the given paths;
// its result comes back to PhotoPickUtils.onActivityResult as REQUEST_PREVIEW (onPreviewBack).
package me.iwf.photopicker;

import android.app.Activity;
import android.content.Intent;

import java.util.ArrayList;

public class PhotoPreview {

    static final String EXTRA_PHOTOS = "photos";
    static final String EXTRA_CURRENT_ITEM = "current_item";
    static final String EXTRA_ACTION = "action";

    public static PhotoPreviewBuilder builder() {
        return new PhotoPreviewBuilder();
    }

    public static class PhotoPreviewBuilder {

        private ArrayList<String> photos = new ArrayList<>();
        private int action;
        private int currentItem;

        public PhotoPreviewBuilder setPhotos(ArrayList<String> photos) {
            this.photos = photos == null ? new ArrayList<String>() : new ArrayList<>(photos);
            return this;
        }

        /** Passed on with the request; the stand-in's preview has a single mode (viewing). */
        public PhotoPreviewBuilder setAction(int action) {
            this.action = action;
            return this;
        }

        public PhotoPreviewBuilder setCurrentItem(int currentItem) {
            this.currentItem = currentItem;
            return this;
        }

        public void start(Activity activity) {
            Intent intent = new Intent(activity, PhotoPreviewActivity.class);
            intent.putStringArrayListExtra(EXTRA_PHOTOS, photos);
            intent.putExtra(EXTRA_CURRENT_ITEM, currentItem);
            intent.putExtra(EXTRA_ACTION, action);
            activity.startActivityForResult(intent, PhotoPickUtils.REQUEST_PREVIEW);
        }
    }
}
