/*
 * Opens AboutDetailActivity on the score-level page, titled with the str_level_desc string
 * resource and loaded from SCORE_LEVEL_DETAIL_URL.
 */
package net.dravator.xwxc.util;

import android.content.Context;

import net.dravator.xwxc.activity.AboutDetailActivity;
import net.dravator.xwxc.activity.R;
import net.dravator.xwxc.web.WebParams;

public class SkipToScoreDetail {
	/**
	 * 跳转到分值说明详情页面
	 * @param context
	 */
	public static void skipToScorePage(Context context){
		AboutDetailActivity.launcher(context, context.getResources().getString(R.string.str_level_desc), WebParams.SCORE_LEVEL_DETAIL_URL);
	}
}
