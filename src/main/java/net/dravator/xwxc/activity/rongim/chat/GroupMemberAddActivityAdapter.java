/*
 * Supplies list rows for AddGroupMemberModel entries, each with an avatar, a name, a badge for
 * user type "0" and a checkbox. Checkbox state is kept in checkedStates, keyed by list position,
 * not in the row views, because getView reuses convertView rows and restores each checkbox from
 * the map. The constructor seeds each position with false, so the map covers every position the
 * list asks for. ViewHolder caches the bound views in the row's tag.
 */
package net.dravator.xwxc.activity.rongim.chat;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.util.Util;
import com.bumptech.glide.Glide;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.HashMap;
import java.util.List;

import net.dravator.xwxc.activity.R;

public class GroupMemberAddActivityAdapter extends BaseAdapter {
	
	private List<AddGroupMemberModel> models;
	/**
	 * Map from position to checked flag. Callers read the selection through getCheckedStates,
	 * which returns this same map, so the click listener's updates show up in it.
	 */
	private HashMap<Integer, Boolean> checkedStates;
	
	@Override
	public Object getItem(int position) {
		return getModel(position);
	}
	
	public GroupMemberAddActivityAdapter(List<AddGroupMemberModel> models) {
		this.models = models;
		this.checkedStates = new HashMap<Integer, Boolean>();
		// models must be non-null here, even though getCount and getModel allow null. With an
		// empty list the map starts empty.
		for (int i = 0; i < models.size(); i++) {
			getCheckedStates().put(i, false);
		}
	}
	
	public HashMap<Integer,Boolean> getCheckedStates() {
		return checkedStates;
	}

	public void setCheckedStates(HashMap<Integer,Boolean> checkedStates) {
		this.checkedStates = checkedStates;
	}
	
	@Override
	public int getCount() {
		return models != null ? models.size() : 0;
	}

	public AddGroupMemberModel getModel(int position) {
		return models != null ? this.models.get(position) : null;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		// A row is inflated only when no recycled view is given. The holder is stored as the tag
		// so that later reuse skips the view lookups.
		if (null == convertView) {
			convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_activity_group_member_add, null);
			holder = new ViewHolder(convertView);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		AddGroupMemberModel model = models.get(position);
		String imgUrl = model.getUserAvatar();
		String userType = model.getUserType();
		if (!TextUtils.isEmpty(imgUrl)) {
			// Glide loads run only on the main thread. Off it, no image request is made for this
			// row.
			if (Util.isOnMainThread()) {
				Glide.with(parent.getContext()).load(imgUrl).placeholder(R.drawable.icon_head)
						.into(holder.circleImageViewUserIcon);
			}
		} else {
			if (Util.isOnMainThread()) {
				Glide.with(parent.getContext()).load(R.drawable.icon_head).into(holder.circleImageViewUserIcon);
			}
		}
		holder.tvUserName.setText(model.getUserName());
		// Only user type "0" shows the badge. Any other value hides it, so a recycled row never
		// keeps a badge from its previous position.
		if (userType.equals("0")) {
			holder.ivIdentifyReport.setVisibility(View.VISIBLE);
			holder.ivIdentifyReport.setImageResource(R.drawable.iv_identify_report);
		} else {
			holder.ivIdentifyReport.setVisibility(View.GONE);
		}
		// A new listener is attached on every getView and replaces the one from the row's previous
		// position. A click therefore flips the entry for the position now shown: clicking row 2
		// turns {2=false} into {2=true}.
		holder.checkbox.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				if (checkedStates.get(position)) {
					checkedStates.put(position, false);
					setCheckedStates(checkedStates);
				} else {
					checkedStates.put(position, true);
					setCheckedStates(checkedStates);
				}
			}
		});
		// setChecked does not fire an OnClickListener, so restoring the saved value here does not
		// toggle the map again.
		holder.checkbox.setChecked(getCheckedStates().get(position));
		return convertView;
	}


	/**
	 * ButterKnife fills the annotated fields in the constructor through the matching ViewBinder.
	 * The fields are package-private so that the binder can assign them.
	 */
	class ViewHolder {
		@BindView(R.id.rlCheckLayout)
		RelativeLayout rlCheckLayout;
		@BindView(R.id.checkbox)
		CheckBox checkbox;
		@BindView(R.id.circleImageViewUserIcon)
		CircleImageView circleImageViewUserIcon;
		@BindView(R.id.tvGroupHolder)
		TextView tvGroupHolder;
		@BindView(R.id.tvUserName)
		TextView tvUserName;
		@BindView(R.id.ivIdentifyReport)
		ImageView ivIdentifyReport;

		public ViewHolder(View view) {
			ButterKnife.bind(this, view);
		}
	}
}
