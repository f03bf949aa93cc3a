/*
 * Bottom comment panel, inflated into this FrameLayout and hidden until show is called. show and
 * hiden only start slide animations; AnimListener does the rest when each animation starts and
 * ends, switching visibility, the soft keyboard and focus, and reporting the new state through
 * showState. The send button trims the text, closes the panel and passes text of at most 200
 * characters to submit. The caller clears the field with submitFinish. A touch on the surrounding
 * frame outside the panel also closes it.
 */
package net.dravator.xwxc.widget;

import android.content.Context;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import net.dravator.xwxc.activity.R;
import net.dravator.xwxc.commen.SoftKeyboardManager;
import net.dravator.xwxc.commen.ViewConstansPointUtil;
import net.dravator.xwxc.dialog.ToastView;

/**
 * 
 * 方法描述：评论输入界面
 * 
 */
public class UICommentInputView extends FrameLayout implements View.OnClickListener {

	private ImageButton ibtnClose;
	private ImageButton ibtnRight;
	private TextView tvTitle;
	private EditText etComment;
	private View parentView;
	private RelativeLayout rlCommentLayout;
	private Animation animbottomOut;
	/**
	 * Tells AnimListener which way the running animation goes: true while sliding in. It is reset
	 * to false when the slide-in ends, so after that the container's visibility, not this flag,
	 * shows whether the panel is open.
	 */
	private boolean isShow = false;
	private Animation animBottomIn;

	public UICommentInputView(Context context) {
		super(context);
		init();
	}

	public UICommentInputView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init();
	}

	public void init() {

		parentView = ((LayoutInflater) getContext().getSystemService(
				Context.LAYOUT_INFLATER_SERVICE)).inflate(
				R.layout.comment_input_layout, null);
		// Inflated with no parent and then added here, so the findViewById calls below search the
		// inflated panel. The panel starts out GONE.
		addView(parentView);
		parentView.setVisibility(View.GONE);

		ibtnClose = (ImageButton) findViewById(R.id.ibtnClose);
		ibtnClose.setOnClickListener(this);
		ibtnRight = (ImageButton) findViewById(R.id.ibtnRight);
		ibtnRight.setOnClickListener(this);

		tvTitle = (TextView) findViewById(R.id.tvTitle);
		etComment = (EditText) findViewById(R.id.etComment);
		etComment.addTextChangedListener(new TextListener());
		rlCommentLayout = (RelativeLayout) findViewById(R.id.rlCommentInputLayout);
		animbottomOut = AnimationUtils.loadAnimation(getContext(),
				R.anim.bottom_out);
		// Fill-after keeps the panel at the end position of each slide once that slide has
		// finished.
		animbottomOut.setFillAfter(true);
		animbottomOut.setAnimationListener(new AnimListener());
		animBottomIn = AnimationUtils.loadAnimation(getContext(),
				R.anim.bottom_in);
		animBottomIn.setFillAfter(true);
		animBottomIn.setAnimationListener(new AnimListener());
		/*
		 * 覆盖原来的点击事件
		 */
		FrameLayout alPhaFrameLayout = (FrameLayout) findViewById(R.id.alPhaFrameLayout);
		alPhaFrameLayout.setOnTouchListener(new OnTouchListener() {

			@Override
			public boolean onTouch(View v, MotionEvent event) {

				// 过滤掉在弹窗layout上的事件
				if (ViewConstansPointUtil.checkViewConstansPoint(
						rlCommentLayout, (int) event.getX(),
						(int) event.getY())) {
				} else {
					hiden();
				}
				// Always consumes the touch, so views under this frame never receive it. Each
				// event outside the panel, moves included, calls hiden and restarts the slide-out.
				return true;
			}
		});
	}
	
	public TextView getTvTitle() {
		return tvTitle;
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.ibtnClose:
			hiden();
			break;
		case R.id.ibtnRight:
			// The trimmed length decides the outcome. For example, 201 characters still hides the
			// panel, then only the length toast appears and the text stays in the field. The
			// listener must be set before a send, because submit is called on it directly.
			String etContent = etComment.getText().toString().trim();
			if (!TextUtils.isEmpty(etContent)) {
				hidenKeyBoard();
				hiden();
				if (etContent.length() <= 200) {
					commentViewVisiableListener.submit(etContent);
				} else {
					ToastView.showToast(R.string.input_content_length_error);
				}
			} else {
				ToastView.showToast(R.string.status_comment_not_null);
			}
			break;
		}
	}

	private void hidenKeyBoard() {
		SoftKeyboardManager.getStance().hidenSoftKeyboard(getContext(),
				etComment.getWindowToken());
	}

	private void showKeyBoard() {
		SoftKeyboardManager.getStance().showSoftKeyboard(getContext(),
				etComment.getWindowToken());
	}

	public void show() {
		// Opens only from the fully closed state. parentView becomes VISIBLE at once, so repeated
		// calls during the slide-in do nothing.
		if (parentView.getVisibility() == View.GONE && !isShow) {
			isShow = true;
			rlCommentLayout.startAnimation(animBottomIn);
			parentView.setVisibility(View.VISIBLE);
		}
	}

	public void hiden() {
		isShow = false;
		// Starts the slide-out even if the panel is already closed. Hiding parentView waits for
		// onAnimationEnd.
		rlCommentLayout.startAnimation(animbottomOut);
	}
	
	public void submitFinish() {
		etComment.setText("");
	}
	
	/**
	 * Returns true when the panel was open and is now closing, so a back-key handler can stop
	 * there.
	 */
	public boolean back() {
		boolean consume = false;
		if (parentView.getVisibility() == View.VISIBLE) {
			hiden();
			consume = true;
		}
		return consume;
	}
	
	private class AnimListener implements Animation.AnimationListener {

		@Override
		public void onAnimationStart(Animation animation) {
			// At start, the panel is made visible for a slide-in, or the keyboard is dropped for a
			// slide-out.
			if (isShow) {
				rlCommentLayout.setVisibility(View.VISIBLE);
			} else {
				hidenKeyBoard();
			}
		}

		@Override
		public void onAnimationRepeat(Animation animation) {
		}

		@Override
		public void onAnimationEnd(Animation animation) {

			// At the end of a slide-in, shows the keyboard, resets isShow and reports
			// showState(true), then focuses the field.
			if (isShow) {
				showKeyBoard();
				isShow = !isShow;
				if (commentViewVisiableListener != null) {
					commentViewVisiableListener.showState(true);
				}
				etComment.requestFocus();
			} else {
				// At the end of a slide-out, both the container and the panel go GONE, which lets
				// show open the panel again.
				parentView.setVisibility(View.GONE);
				rlCommentLayout.setVisibility(View.GONE);
				if (commentViewVisiableListener != null) {
					commentViewVisiableListener.showState(false);
				}
			}
		}
	}

	private IcommentViewVisiableListener commentViewVisiableListener;

	public void setCommentViewVisiableListener(
			IcommentViewVisiableListener commentViewVisiableListener) {
		this.commentViewVisiableListener = commentViewVisiableListener;
	}

	public static interface IcommentViewVisiableListener {
		public void showState(boolean isShow);

		public void submit(String text);
	}

	public class TextListener implements TextWatcher {

		private String inputText = "";

		@Override
		public void beforeTextChanged(CharSequence s, int start, int count,
				int after) {

		}

		@Override
		public void onTextChanged(CharSequence s, int start, int before, int count) {
			// Keeps the full current text so afterTextChanged can check whether it is blank.
			inputText = s.toString();
		}

		@Override
		public void afterTextChanged(Editable s) {
			// Text that is empty or only whitespace disables the send button and gives it the
			// disabled background. Any other text enables it again.
			if (TextUtils.isEmpty(inputText.trim())) {
				ibtnRight.setClickable(false);
				ibtnRight.setBackgroundResource(R.drawable.send_comment_disable);
			} else {
				ibtnRight.setClickable(true);
				ibtnRight
						.setBackgroundResource(R.xml.send_comment_click);
			}
		}

	}

	/**
	 * Reads the container's visibility rather than the isShow field, so this is true while the
	 * panel is open and during both slides.
	 */
	public boolean isShow() {
		return parentView.getVisibility() == View.VISIBLE;
	}
}
