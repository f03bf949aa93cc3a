/*
 * Binds MessageEntity rows, styling a status label and a note icon from each message's trimmed
 * smType code. Only the views with ids tvMsgState and ivMsgNote are handled; the other views of a
 * row are left to PowerAdapter. The messageEntity field is overwritten on each bind, and a code
 * outside the three known ones leaves the view as it was.
 */
package net.dravator.xwxc.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import net.dravator.xwxc.activity.R;
import net.dravator.xwxc.base.adapter.PowerAdapter;
import net.dravator.xwxc.entity.MessageEntity;

@SuppressLint("ResourceAsColor") public class UserMessageListAdapter extends PowerAdapter {

	private Context ctx;

	private MessageEntity messageEntity;

	public UserMessageListAdapter(Context context, int listView_id, int[] id,
			Class<?> cls, String[] map) {
		super(context, listView_id, id, cls, map);
		ctx = context;
		setViewBinder(viewBinder);
	}

	/**
	 * Called for each child view of a row with the row's position.
	 */
	PowerAdapter.ViewBinder viewBinder = new PowerAdapter.ViewBinder() {
		@SuppressWarnings("deprecation")
		@Override
		public void binderViewValue(View view, View[] viewArr, View v,
				final int position) {
			if (v.getId() == R.id.tvMsgState) {
				messageEntity = (MessageEntity) getAllList().get(position);
				TextView tvMsgState = (TextView) v;
				final String type = messageEntity.getSmType();
				// "600001" gets a transparent background and the full margin as right padding;
				// "600002" and "600003" get half of it as left padding and their own background
				// drawable.
				if ("600001".equals(type.trim())) {
					tvMsgState.setText(R.string.str_pass_shenhe);
					int paddingRight = ctx.getResources().getDimensionPixelSize(R.dimen.report_img_margin_top);
					tvMsgState.setPadding(0, 0, paddingRight, 0);
					tvMsgState.setTextColor(ctx.getResources().getColor(R.color.title_color));
					tvMsgState.setBackgroundColor(ctx.getResources().getColor(R.color.all_transparent));
					tvMsgState.setVisibility(View.VISIBLE);
				} else if ("600002".equals(type
						.trim())) {
					tvMsgState.setText(R.string.str_not_pass_shenhe);
					int paddingRight = ctx.getResources().getDimensionPixelSize(R.dimen.report_img_margin_top) / 2;
					tvMsgState.setPadding(paddingRight, 0, 0, 0);
					tvMsgState.setTextColor(ctx.getResources().getColor(R.color.title_color));
					tvMsgState.setBackgroundResource(R.drawable.ic_not_pass_bg);
					tvMsgState.setVisibility(View.VISIBLE);
				} else if ("600003".equals(type
						.trim())) {
					tvMsgState.setText(R.string.str_been_reported);
					int paddingRight = ctx.getResources().getDimensionPixelSize(R.dimen.report_img_margin_top) / 2;
					tvMsgState.setPadding(paddingRight, 0, 0, 0);
					tvMsgState.setTextColor(ctx.getResources().getColor(R.color.been_reported_color));
					tvMsgState.setBackgroundResource(R.drawable.ic_been_reported);
					tvMsgState.setVisibility(View.VISIBLE);
				}
			} else if (v.getId() == R.id.ivMsgNote) {
				messageEntity = (MessageEntity) getAllList().get(position);
				ImageView imageView = (ImageView) v;
				final String type = messageEntity.getSmType();
				// "600001" and "600003" share the white note icon and "600002" uses the blue one.
				if ("600001".equals(type.trim())
						|| "600003".equals(type
								.trim())) {
					imageView.setImageResource(R.drawable.ic_white_note);
				} else if ("600002".equals(type
						.trim())) {
					imageView.setImageResource(R.drawable.ic_bule_note);
				}
			}
		}
	};

}
