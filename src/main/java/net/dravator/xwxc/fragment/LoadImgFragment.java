/*
 * Shows a one-time intro sequence over the main screen. startImg makes the fragment's view visible
 * and posts message 1. The handler then shows the NavigationView only while the stored intro tag
 * is 0, and it saves 1 so later launches skip the intro. When the NavigationView reports the end,
 * introFinsh hides the fragment, restores the main view and calls the listener given to startImg.
 */
package net.dravator.xwxc.fragment;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import net.dravator.xwxc.activity.MainActivity;
import net.dravator.xwxc.activity.R;
import net.dravator.xwxc.file.SharedPreferencesDao;
import net.dravator.xwxc.navigation.NavigationView;

public class LoadImgFragment extends Fragment implements NavigationView.IIntroFinshListener{
	private int startImageIndex = 0;
	private NavigationView ngviewintro = null;
	/**
	 * Starts true. It becomes false when the intro is skipped because it was already seen, or when
	 * the intro finishes.
	 */
	private boolean visable = true;
	private MainActivity mainActivity;
	private IIntoAppListener intoAppListener = null;
	
	
	
	public static interface IIntoAppListener{
		public void intoApp();
	}
	
	public boolean isVisable() {
		return visable;
	}

	@Override  
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);  
    } 
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) { 
		View view = inflater.inflate(R.layout.start_img_activity, null);
		ngviewintro = (NavigationView)view.findViewById(R.id.ngviewintro);
		
        ngviewintro.setIntroFinshListener(this);
        mainActivity = (MainActivity) getActivity();
		return view;
	}
	
	
	
	/**
	 * Must be called after onCreateView, because it uses getView. The listener is stored for
	 * introFinsh to call.
	 */
	public void startImg(final IIntoAppListener intoAppListener){
		this.intoAppListener = intoAppListener;
		this.getView().setVisibility(View.VISIBLE);
		handler.sendEmptyMessage(1);
	}
	
	
	Handler handler = new Handler(){
		@Override
		public void handleMessage(Message msg) {
			// Only message 1 does anything. Its check runs on the main thread through this
			// Handler.
			startImageIndex = msg.what;
			if(startImageIndex==1){
				if(SharedPreferencesDao.getIntroTag(getActivity())==0){
					mainActivity.mainGone();
					ngviewintro.setVisibility(View.VISIBLE);
					SharedPreferencesDao.saveIntroTag(getActivity(), 1);
				}else{
					visable = false;
				}
			}
		}
	};
	
	
	
	@Override
	public void introFinsh() {
		this.getView().setVisibility(View.GONE);
		mainActivity.mainVisiable();
		visable = false;
		intoAppListener.intoApp();
	}
}
