/*
 * Shows the news items saved in the local collection store and lets the user delete a chosen set
 * of them. Each time the window gains focus, the delete bar is reset from the stored type and
 * CollectionTask reloads every row from CollectionDao into the adapter, switching between the list
 * and the empty-state layout. The right header button toggles edit mode through showDelView, which
 * puts the adapter into selection mode and animates the delete bar in or out. In edit mode a row
 * tap marks that item, and DeleteCollectionTask removes the marked ids through the DAO and updates
 * the adapter when that succeeds.
 */
package net.dravator.xwxc.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.util.HashMap;
import java.util.List;
import java.util.Set;

import net.dravator.xwxc.adapter.UserCollectionListAdapter;
import net.dravator.xwxc.adapter.UserCollectionListAdapter.ISelectListener;
import net.dravator.xwxc.anim.TitleExpandAnimation;
import net.dravator.xwxc.db.impl.CollectionDao;
import net.dravator.xwxc.dialog.ToastView;
import net.dravator.xwxc.entity.NewsListEntity;

public class UserCollectionActivity extends XwxcBaseActivity implements OnClickListener , OnItemClickListener {

	private TextView tvTitle, tvNotDataTxt;
	private ImageButton ibtnBack;
	private Button btnRight, btnSelectAll, btnDeleteAll;
	private ListView listView;
	private LinearLayout llDelLayout;
	private RelativeLayout rlNotDataLayout;
	private CollectionDao collectionDao;
	private UserCollectionListAdapter userCollectionListAdapter;
	/**
	 * True while the list is in selection mode; it decides whether a row tap marks the item or
	 * opens it.
	 */
	private boolean isEdit;
	/**
	 * Delete-bar state passed to updateExpandable and animateView: 0 shown, 1 hidden. It starts at
	 * 1 so the bar is hidden on the first focus, and showDelView keeps it in step with isEdit.
	 */
	private int type = 1;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.user_collection_activity);
		initWdiget();
	}

	/**
	 * The cast on the next statement requires context to be an Activity; any other Context throws
	 * ClassCastException after the new screen has already been started.
	 */
	public static void launcher(Context context) {
		Intent intent = new Intent(context, UserCollectionActivity.class);
		context.startActivity(intent);
		((Activity) context).overridePendingTransition(R.anim.push_left_in, R.anim.push_out);
	}

	/**
	 * initialization widget
	 */
	public void initWdiget() {
		tvTitle = (TextView) findViewById(R.id.tvTitle);
		tvTitle.setText(R.string.str_collection);

		ibtnBack = (ImageButton) findViewById(R.id.ibtnBack);
		ibtnBack.setBackgroundResource(R.xml.head_back_click);
		ibtnBack.setOnClickListener(this);

		btnRight = (Button) findViewById(R.id.btnRight);
		btnRight.setText(R.string.str_edit);
		btnRight.setOnClickListener(this);
		btnRight.setVisibility(View.VISIBLE);

		llDelLayout = (LinearLayout) findViewById(R.id.llDelLayout);

		listView = (ListView) findViewById(R.id.listView);
		listView.setOnItemClickListener(this);
		listView.setDividerHeight(2);
		userCollectionListAdapter = new UserCollectionListAdapter(this, R.layout.collection_list_item, new int[] { R.id.tvNewsTitle, R.id.tvNewsIntro, R.id.ivEditImg }, NewsListEntity.class, new String[] { "title", "intro" });
		userCollectionListAdapter.setSelectListener(new ISelectListener() {

			@Override
			public void selectListener(boolean isSelectAll) {
				// The label of the bulk-select button is swapped according to the flag the adapter
				// passes in.
				if (isSelectAll) {
					btnSelectAll.setText(R.string.str_select_all);
				} else {
					btnSelectAll.setText(R.string.str_deselect_all);
				}
			}

			@Override
			public void delListener(boolean isDataNull) {
				// Leaves edit mode through showDelView, which flips isEdit and hides the delete
				// bar, then switches to the empty-state layout.
				showDelView();
				listView.setVisibility(View.GONE);
				rlNotDataLayout.setVisibility(View.VISIBLE);
			}
		});
		listView.setAdapter(userCollectionListAdapter);
		collectionDao = new CollectionDao(this);

		rlNotDataLayout = (RelativeLayout) findViewById(R.id.rlNotDataLayout);
		tvNotDataTxt = (TextView) findViewById(R.id.tvNotDataTxt);
		tvNotDataTxt.setText(R.string.str_not_collect);

		btnSelectAll = (Button) findViewById(R.id.btnSelectAll);
		btnSelectAll.setOnClickListener(this);

		btnDeleteAll = (Button) findViewById(R.id.btnDeleteAll);
		btnDeleteAll.setOnClickListener(this);
	}

	@Override
	public void onWindowFocusChanged(boolean hasFocus) {
		super.onWindowFocusChanged(hasFocus);
		// Runs on every focus gain, including a return from the detail screen, so the list is
		// reloaded each time and the delete bar is set, without animation, to the state held in
		// type.
		if (hasFocus) {
			updateExpandable(llDelLayout, type);
			new CollectionTask().execute();
		}
	}

	/**
	 * animateView
	 */
	private void animateView(View target, int type) {
		TitleExpandAnimation anim = new TitleExpandAnimation(target, type);
		anim.setDuration(300);
		target.startAnimation(anim);
	}

	/**
	 * updateExpandable: type 0 shows the view, any other value hides it
	 */
	private void updateExpandable(View target, int type) {
		// The cast needs the target to sit in a RelativeLayout. Hiding sets a negative bottom
		// margin equal to the measured height, e.g. a bar measured at 96 px gets -96; before the
		// first layout pass the measured height is 0, so the margin stays 0.
		android.widget.RelativeLayout.LayoutParams params = (android.widget.RelativeLayout.LayoutParams) target.getLayoutParams();
		if (type == 0) {
			target.setVisibility(View.VISIBLE);
			params.bottomMargin = 0;
		} else {
			target.setVisibility(View.GONE);
			params.bottomMargin = 0 - target.getMeasuredHeight();
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.ibtnBack:
			back();
			break;
		case R.id.btnRight:
			// Edit mode can be toggled only while the adapter holds at least one item.
			if (userCollectionListAdapter.getAllList().size() > 0) {
				showDelView();
			}
			break;
		case R.id.btnSelectAll:
			userCollectionListAdapter.selectAll();
			break;
		case R.id.btnDeleteAll:
			// The task starts only with a non-empty selection, so the id array it builds always
			// has at least one entry.
			if (userCollectionListAdapter.getSelectItem() != null && userCollectionListAdapter.getSelectItem().size() > 0) {
				new DeleteCollectionTask().execute();
			}
			break;
		default:
			break;
		}
	}

	/**
	 * show delete view
	 */
	public void showDelView() {
		// isEdit is flipped first and the header label, adapter mode and type all follow from it;
		// type is set before animateView so the animation and the next updateExpandable agree.
		isEdit = !isEdit;
		if (isEdit) {
			btnRight.setText(R.string.str_finish);
		} else {
			btnRight.setText(R.string.str_edit);
		}
		userCollectionListAdapter.setEdit(isEdit);
		type = isEdit ? 0 : 1;
		animateView(llDelLayout, type);
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// The back key is consumed so every exit goes through back() and its slide-out transition.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			back();
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

	/**
	 * back
	 */
	public void back() {
		finish();
		overridePendingTransition(0, R.anim.push_right_out);
	}

	public class CollectionTask extends AsyncTask<Void, Void, Void> {
		/**
		 * Written on the worker thread in doInBackground and read on the UI thread in
		 * onPostExecute.
		 */
		List<Object> alObjects;

		@Override
		protected Void doInBackground(Void... params) {
			alObjects = collectionDao.findAllCollection();
			return null;
		}

		@Override
		protected void onPostExecute(Void result) {
			super.onPostExecute(result);
			// On a null or empty result the adapter is not cleared; only the visibility switches
			// to the empty-state layout.
			if (alObjects != null && alObjects.size() > 0) {
				userCollectionListAdapter.clear();
				userCollectionListAdapter.addAll(alObjects, true);
				listView.setVisibility(View.VISIBLE);
				rlNotDataLayout.setVisibility(View.GONE);
			} else {
				listView.setVisibility(View.GONE);
				rlNotDataLayout.setVisibility(View.VISIBLE);
			}
		}
	}

	public class DeleteCollectionTask extends AsyncTask<Void, Void, Void> {
		boolean delResult = false;

		@Override
		protected Void doInBackground(Void... params) {
			// The selection map is read on the worker thread; its keys are the entity ids that
			// onItemClick passed to selectItem, copied into an array sized to the map.
			HashMap<String, NewsListEntity> hashmap = userCollectionListAdapter.getSelectItem();
			String[] ids = new String[hashmap.size()];
			Set<String> idSet = hashmap.keySet();
			idSet.toArray(ids);
			delResult = collectionDao.deleteNewsById(ids);
			return null;
		}

		@Override
		protected void onPostExecute(Void result) {
			super.onPostExecute(result);
			// The adapter changes only when the DAO reports success; on false no rows are removed
			// and no message appears.
			if (delResult) {
				ToastView.showToast(R.string.str_delete_finish);
				userCollectionListAdapter.deleteItem();
			}
		}

	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// Position is used directly as the index into the adapter's full list.
		NewsListEntity newsListEntity = (NewsListEntity) userCollectionListAdapter.getAllList().get(position);
		// In edit mode a tap marks the row under its id; otherwise the detail screen opens with
		// "0" as the first argument.
		if (isEdit) {
			userCollectionListAdapter.selectItem(newsListEntity.getId(), newsListEntity);
		} else {
			MainSceneDetailActivity.launcher(this, "0", newsListEntity.getId(), newsListEntity.getTitle(), false);
		}
	}
}
