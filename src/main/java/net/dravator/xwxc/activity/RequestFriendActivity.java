/*
 * Shows share buttons for inviting a friend, using the share text, title, link and image URL that
 * the caller passes as launch extras. The chat button checks the network before sharing through
 * UmengShareUtil. The SMS button shares without that check.
 */
package net.dravator.xwxc.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import net.dravator.xwxc.application.UIApplication;
import net.dravator.xwxc.dialog.ToastView;
import net.dravator.xwxc.umeng.UmengShareUtil;

public class RequestFriendActivity extends XwxcBaseActivity implements View.OnClickListener{
	
	private ImageButton ibtnBack;
	private TextView tvTitle;
	private String shareContent="";
	private String title="",link="",imgUrl="";
	private ImageButton ibtnweixin,ibtnduanxin;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.request_friend_activity);
		initWidget();
	}
	
	public void initWidget(){
		// getStringExtra returns null for a missing key, and that null is passed unchanged to the
		// share calls.
		shareContent=getIntent().getStringExtra("shareContent");
		title=getIntent().getStringExtra("title");
		link=getIntent().getStringExtra("link");
		imgUrl=getIntent().getStringExtra("imgUrl");
		ibtnweixin=(ImageButton) findViewById(R.id.ibtnweixin);
		ibtnduanxin=(ImageButton) findViewById(R.id.ibtnduanxin);
		ibtnweixin.setOnClickListener(this);
		ibtnduanxin.setOnClickListener(this);
		
		
		ibtnBack=(ImageButton) findViewById(R.id.ibtnBack);
		tvTitle=(TextView) findViewById(R.id.tvTitle);
		ibtnBack.setBackgroundResource(R.xml.head_back_click);
		ibtnBack.setOnClickListener(this);
		tvTitle.setText(getString(R.string.request_friend_value));
	}
	
	/**
	 * Starts the screen without requesting a result; context must be an Activity for the
	 * transition cast.
	 */
	public static void launcher(Context context,String shareContent,String title,String link,String imgUrl) {
		Intent intent = new Intent(context,RequestFriendActivity.class);
		intent.putExtra("shareContent", shareContent);
		intent.putExtra("title", title);
		intent.putExtra("link", link);
		intent.putExtra("imgUrl", imgUrl);
		context.startActivity(intent);
		((Activity) context).overridePendingTransition(R.anim.push_left_in, R.anim.push_out);
	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if(keyCode==KeyEvent.KEYCODE_BACK){
			// Finishes and still passes the key on to super.
			finishactivity();
		}
		return super.onKeyDown(keyCode, event);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.ibtnBack://返回
			finishactivity();
			break;
		case R.id.ibtnweixin://微信
			if(UIApplication.application.isHasNetWork()){
				// Shares title, an empty second argument, content, link and image.
				UmengShareUtil.getStance(this).shareWX(title,"", shareContent, link,imgUrl);
			}else{
				ToastView.showToast(R.string.network_error);
			}
			break;
		case R.id.ibtnduanxin://短信
			// Only the content and image URL are passed; there is no network check.
			UmengShareUtil.getStance(this).shareSMS(shareContent,imgUrl);
			break;
		
		}
	}

}
