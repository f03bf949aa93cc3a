/*
 * Shows one image in a zoomable PhotoView and offers a button that saves the image to external
 * storage. newInstance packs the URL and draft flag into arguments, and onCreate reads them back.
 * onCreateView builds the views and the attacher, and onActivityCreated then starts the Glide load
 * into them. Unless the flag is "true", the URL is rewritten through OssUrlBuilder's cover detail
 * URL before loading. A failed load or an empty URL shows a placeholder drawable. The save runs on
 * a background thread and downloads the raw url field, not the rewritten one.
 */
package net.dravator.xwxc.activity.main.imagebrowser;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.drawable.GlideDrawable;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.bumptech.glide.util.Util;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

import net.dravator.xwxc.activity.R;
import net.dravator.xwxc.activity.util.OssUrlBuilder;
import net.dravator.xwxc.activity.util.ToastUtil;

import uk.co.senab.photoview.PhotoView;
import uk.co.senab.photoview.PhotoViewAttacher;

public class ImagePagerFragment extends Fragment {

    private String url;
    private ProgressBar loadingBar;
    private PhotoView photoView;
    private TextView downloadButton;
    private PhotoViewAttacher attacher;
   private String isFromDraft;

    /**
     * Both values go into the fragment's arguments Bundle, which onCreate reads back. Either value
     * may be null.
     */
    public static ImagePagerFragment newInstance(String imageUrl, String isFromDraft) {
        final ImagePagerFragment f = new ImagePagerFragment();
        final Bundle args = new Bundle();
        args.putString("url", imageUrl);
        args.putString("isFromDraft",isFromDraft);
        f.setArguments(args);
        return f;
    }
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Without arguments, url stays null, and onActivityCreated treats that as a failed load.
        // isFromDraft falls back to an empty string, or is null if a null flag was stored; both
        // take the non-draft path later.
        url = getArguments() != null ? getArguments().getString("url") : null;
        isFromDraft=getArguments() != null ? getArguments().getString("isFromDraft") :"";

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_imagepager, container, false);
        photoView = (PhotoView) v.findViewById(R.id.image);
        // This attacher is replaced in both Glide callbacks, so zoom handling is rebuilt after the
        // final drawable has been set.
        attacher = new PhotoViewAttacher(photoView);
        loadingBar = (ProgressBar) v.findViewById(R.id.loading);
        downloadButton=(TextView)v.findViewById(R.id.tvDownLoad);
        downloadButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                downloadImage(url);
            }
        });
        return v;
    }



    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // The spinner is hidden in every branch: immediately for an empty URL, and from the Glide
        // listener otherwise.
        loadingBar.setVisibility(View.VISIBLE);

        if (TextUtils.isEmpty(url)) {
            loadingBar.setVisibility(View.GONE);
            ToastUtil.showToast("加载失败");
            // The Glide load only starts on the main thread. Off it, nothing is loaded into
            // photoView.
            if (Util.isOnMainThread()) {
                Glide.with(this)
                        .load(R.drawable.iv_gray_position_long_pic)
                        .into(photoView);
            }
        } else {
            if (Util.isOnMainThread()) {
                // Draft images use the url as given; others go through the cover detail url.
                String loadUrl = url;
                // Only the exact string "true" keeps url unchanged. A null, empty, "TRUE" or
                // "false" flag all load the cover detail URL.
                if (TextUtils.isEmpty(isFromDraft)){
                    loadUrl = OssUrlBuilder.getInstance().getCoverDetailUrl(url);
                }else{
                    if (isFromDraft.equals("true")){
                        loadUrl=url;
                    }else{
                        loadUrl = OssUrlBuilder.getInstance().getCoverDetailUrl(url);
                    }
                }

                Glide.with(this)
                        .load(loadUrl)
                        .listener(new RequestListener<String, GlideDrawable>() {
                            @Override
                            public boolean onException(Exception e, String s, Target<GlideDrawable> target, boolean b) {
                                // On failure, the spinner is hidden, a toast is shown, and the
                                // placeholder gets a fresh attacher so it stays zoomable.
                                // Returning false leaves Glide's own failure handling for the
                                // target in place.
                                loadingBar.setVisibility(View.GONE);
                                Toast.makeText(getActivity(), "加载失败", Toast.LENGTH_SHORT).show();
                                photoView.setImageResource(R.drawable.iv_gray_position_long_pic);
                                attacher = new PhotoViewAttacher(photoView);
                                attacher.update();
                                return false;
                            }

                            @Override
                            public boolean onResourceReady(GlideDrawable glideDrawable, String s, Target<GlideDrawable> target, boolean b, boolean b1) {
                                // A new attacher is built once the drawable is ready, so zoom
                                // bounds follow the loaded image.
                                loadingBar.setVisibility(View.GONE);
                                attacher = new PhotoViewAttacher(photoView);
                                attacher.update();
                                return false;
                            }
                        }).into(photoView);
            }
        }
    }
    /**
     * Network and file I/O run on a new thread, and the only UI call, the success toast, is posted
     * back through runOnUiThread. The URL saved is the raw one, even when the view showed the
     * cover detail URL.
     */
    private void downloadImage(final String fileUrl) {
            new Thread() {
                @Override
                public void run() {
                    try {
                        URL tmpUrl=new URL(fileUrl);
                        HttpURLConnection connection = (HttpURLConnection) tmpUrl.openConnection();
                        connection.setDoInput(true);
                        connection.connect();
                        InputStream input = connection.getInputStream();
                        // The whole response is decoded into memory. If it is not a decodable
                        // image, bitmap is null and nothing is written.
                        Bitmap bitmap = BitmapFactory.decodeStream(input);
                        input.close();
                        if (bitmap != null) {
                            // Files go in a folder at the external storage root, created on first
                            // use. If the folder cannot be created, opening the stream below
                            // throws FileNotFoundException, which is caught.
                            File file = new File(Environment.getExternalStorageDirectory(), "我在现场");

                            if (!file.exists()) {
                                file.mkdir();
                            }
                            // The name is the current time in milliseconds, so repeated saves of
                            // the same image create separate files.
                            String fileName=System.currentTimeMillis()+".jpg";
                            File tmpFile = new File(file, fileName);

                            try {
                                FileOutputStream fos = new FileOutputStream(tmpFile);
                                // The image is re-encoded as JPEG at full quality whatever the
                                // source format was.
                                bitmap.compress(Bitmap.CompressFormat.JPEG, 100, fos);
                                fos.flush();
                                fos.close();
                                if (tmpFile != null) {
                                    // insertImage adds an entry to the media store, and the scan
                                    // broadcast asks the media scanner to index the written file
                                    // itself.
                                    MediaStore.Images.Media.insertImage(getActivity().getContentResolver(), tmpFile.getAbsolutePath(), fileName, null);
                                    Intent intent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
                                    Uri uri = Uri.fromFile(tmpFile);
                                    intent.setData(uri);
                                    getActivity().sendBroadcast(intent);
                                    getActivity().runOnUiThread(new Runnable() {
                                        public void run() {
                                            ToastUtil.showToast("保存成功～!");
                                        }
                                    });
                                }
                            } catch (FileNotFoundException e) {
                                e.printStackTrace();
                            } catch (IOException e) {
                                e.printStackTrace();
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();

                    }
                }
            }.start();
        }
}
