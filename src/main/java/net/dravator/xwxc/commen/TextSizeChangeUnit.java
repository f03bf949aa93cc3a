/*
 * Applies the stored text-size preference to a TextView: 0 selects the big dimension, 1 the normal
 * one and 2 the small one. Any other value leaves the size unchanged.
 */
package net.dravator.xwxc.commen;

import android.content.Context;
import android.util.TypedValue;
import android.widget.TextView;

import net.dravator.xwxc.activity.R;
import net.dravator.xwxc.file.SharedPreferencesDao;

public class TextSizeChangeUnit {

	public static void setTextSizeStatus(Context cx, TextView tv) {
		int tag = SharedPreferencesDao.getTextSize(cx);
		switch (tag) {
		case 0:
			// The unit is pixels because getDimension already returns pixels; a scaled unit here
			// would apply the scaling a second time.
			tv.setTextSize(TypedValue.COMPLEX_UNIT_PX, cx.getResources()
					.getDimension(R.dimen.scene_detail_big_txt_size));

			break;
		case 1:
			tv.setTextSize(TypedValue.COMPLEX_UNIT_PX, cx.getResources()
					.getDimension(R.dimen.scene_detail_normal_txt_size));

			break;
		case 2:
			tv.setTextSize(TypedValue.COMPLEX_UNIT_PX, cx.getResources()
					.getDimension(R.dimen.scene_detail_small_txt_size));

			break;

		}

	}

}
