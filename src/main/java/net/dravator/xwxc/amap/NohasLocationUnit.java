/*
 * Shows a two-button dialog built from dialog_layout and forwards the user's choice to an
 * ICalcLocationLisener. One shared instance is reached through getIns. Each button calls its
 * callback first, then dismisses the dialog.
 */
package net.dravator.xwxc.amap;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.widget.Button;

import net.dravator.xwxc.activity.R;
import net.dravator.xwxc.dialog.SimpleDialogShow;

public class NohasLocationUnit {
	
	static NohasLocationUnit nohasLocationUnit = new NohasLocationUnit();
	
	public static NohasLocationUnit getIns() {
		return nohasLocationUnit;
	}

	public void alert(Context context ,final ICalcLocationLisener calcLocationLisener) {
		// The cast needs an Activity context; any other Context throws ClassCastException.
		View contentView  = ((Activity)context).getLayoutInflater().inflate(R.layout.dialog_layout, null);
		 
		final SimpleDialogShow dialog = new SimpleDialogShow();
		 
		// Listeners are wired after showing, on the same contentView the dialog displays.
		dialog.showDialog(context, contentView);
		 
		Button btnSure = (Button) contentView.findViewById(R.id.btnSure);
		 
		Button btnrepeat = (Button) contentView.findViewById(R.id.btnRepeat);
		 
		btnSure.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// The callback runs before dismissal, so it can act while the dialog is still
				// open.
				calcLocationLisener.sure();
				dialog.dimissDialog();
				
			}
		});
		 
		btnrepeat.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				calcLocationLisener.repeat();
				dialog.dimissDialog();
				
			}
		});
	}

	public static interface ICalcLocationLisener {
		public void sure();
		public void repeat();
	}

}
