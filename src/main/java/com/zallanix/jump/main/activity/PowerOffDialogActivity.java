/*
 * Shows a black full-screen window with a centred dialog built entirely in code, able to appear
 * over the lock screen and turn the display on. The launching intent supplies a "subject" line and
 * an optional "content" text. The two buttons pass their clicks to LookButtonListener and
 * CloseButtonListener, each constructed with this activity. Static fields expose the current
 * instance, its intent and its text views to other code.
 */
package com.zallanix.jump.main.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils.TruncateAt;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.ViewGroup;
import android.view.ViewGroup.LayoutParams;
import android.view.WindowManager;
import android.widget.LinearLayout;

import com.zallanix.jump.R;
import com.zallanix.jump.custom_widget.CustomButton;
import com.zallanix.jump.custom_widget.CustomTextView;
import com.zallanix.jump.util.Config;

import listener.CloseButtonListener;
import listener.LookButtonListener;

public class PowerOffDialogActivity extends Activity {
	public static Activity activity;
	public static Intent intent;
	/**
	 * Each onCreate overwrites these fields. contentView is assigned only when the intent carries
	 * content, so otherwise it keeps whatever an earlier instance stored, or null.
	 */
	public static CustomTextView subjectView , contentView;
	
	public DisplayMetrics displayMetrics;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		displayMetrics = getResources().getDisplayMetrics();
		
		intent = getIntent();
		
		LinearLayout root = new LinearLayout(this);
		root.setLayoutParams(new android.widget.LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
		root.setBackgroundColor(Color.parseColor("#FF000000"));
		root.setGravity(Gravity.CENTER);
		
			LinearLayout dialog = new LinearLayout(this);
			// Sizes are scaled from a reference of 800 by 1260 pixels. The dialog is 566/800 of
			// the screen width, so a 1080-pixel-wide screen gives 764 pixels after integer
			// division.
			dialog.setLayoutParams(new android.widget.LinearLayout.LayoutParams(566*displayMetrics.widthPixels/800, LayoutParams.WRAP_CONTENT));
			dialog.setOrientation(LinearLayout.VERTICAL);
			
				LinearLayout head = new LinearLayout(this);
				// The header height is 71/1260 of the screen height, so a 1920-pixel-high screen
				// gives 108 pixels.
				head.setLayoutParams(new android.widget.LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, 71*displayMetrics.heightPixels/1260));
				head.setBackgroundResource(R.drawable.power_off_dialog_header);
				head.setOrientation(LinearLayout.HORIZONTAL);
				head.setGravity(Gravity.CENTER_VERTICAL);
					
					CustomTextView textView = new CustomTextView(this);
					LinearLayout.LayoutParams layout = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
					layout.leftMargin = 142*displayMetrics.widthPixels/800;
					textView.setLayoutParams(layout);
					textView.setTextColor(Color.parseColor("#FFFFFFFF"));
					textView.setText(getResources().getString(R.string.power_off_dialog_title));
					
					head.addView(textView);
					
				dialog.addView(head);
				
				LinearLayout body = new LinearLayout(this);
				body.setLayoutParams(new android.widget.LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
				body.setBackgroundColor(Color.parseColor("#FFFFFFFF"));
				body.setPadding(30*displayMetrics.widthPixels/800, 30*displayMetrics.heightPixels/1260, 30*displayMetrics.widthPixels/800, 30*displayMetrics.heightPixels/1260);
				body.setOrientation(LinearLayout.VERTICAL);
					subjectView = new CustomTextView(this);
					layout = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
					layout.bottomMargin = 20*displayMetrics.heightPixels/1260;
					subjectView.setLayoutParams(layout);
					// Keeps the subject on one line and cuts off long text with an ellipsis at the
					// end.
					subjectView.setSingleLine();
					subjectView.setEllipsize(TruncateAt.END);
					subjectView.setTextColor(Color.parseColor("#FF333333"));
					subjectView.setText(intent.getStringExtra("subject"));
				body.addView(subjectView);

					// The content view is added only when the extra is present and non-empty;
					// otherwise the subject is followed directly by the button row.
					if(intent.getStringExtra("content")!=null && !intent.getStringExtra("content").equals("")){
						contentView = new CustomTextView(this);
						layout = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
						layout.bottomMargin = 20*displayMetrics.heightPixels/1260;						
						contentView.setLayoutParams(layout);
						contentView.setTextColor(Color.parseColor("#FF666666"));
						// getTextSize returns the pixel size that CustomTextView just set, so the
						// content text is 90% of it, for example 32 px becomes 28.8 px.
						contentView.setTextSize(TypedValue.COMPLEX_UNIT_PX,  contentView.getTextSize()*0.9f);
						contentView.setText(intent.getStringExtra("content"));
					body.addView(contentView);
				}
								
					LinearLayout buttonLayout = new LinearLayout(this);
					buttonLayout.setLayoutParams(new android.widget.LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, 80*displayMetrics.heightPixels/1260));
					buttonLayout.setOrientation(LinearLayout.HORIZONTAL);
						CustomButton lookBtn = new CustomButton(this);
						LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT);
						// Weights of 250, 24 and 250 split the row width, giving each button about
						// 47.7% and the gap about 4.6%.
						params.weight = 250;
						lookBtn.setLayoutParams(params);
	                    lookBtn.setText(getResources().getString(R.string.look_btn));
						lookBtn.setBackgroundResource(R.drawable.grey_btn_radius_background);
						// A one-pixel top padding at 1260 pixels of height, which integer division
						// turns into 0 on shorter screens.
						lookBtn.setPadding(0, 1*displayMetrics.heightPixels/1260, 0, 0);
						lookBtn.setOnClickListener(new LookButtonListener(this));
					buttonLayout.addView(lookBtn);
					
										LinearLayout space = new LinearLayout(this);
										LinearLayout.LayoutParams spaceParams = new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT);
										spaceParams.weight = 24;
										space.setLayoutParams(spaceParams);
									buttonLayout.addView(space);

									CustomButton closeBtn = new CustomButton(this);
									LinearLayout.LayoutParams params1 = new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT);
									params1.weight = 250;
									closeBtn.setLayoutParams(params1);
									closeBtn.setText(Config.button_close);
									closeBtn.setBackgroundResource(R.drawable.grey_btn_radius_background);
									closeBtn.setPadding(0, 1*displayMetrics.heightPixels/1260, 0, 0);
									closeBtn.setOnClickListener(new CloseButtonListener(this));
								buttonLayout.addView(closeBtn);
	
					body.addView(buttonLayout);

			dialog.addView(body);
		
		root.addView(dialog);
			
		setContentView(root);
		// These flags let the window show above the lock screen, dismiss a non-secure keyguard and
		// wake the display.
		getWindow().addFlags(WindowManager.LayoutParams.FLAG_TURN_SCREEN_ON
				| WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED | WindowManager.LayoutParams.FLAG_DISMISS_KEYGUARD);
		// Assigned last, so the static reference points to this instance only after the whole
		// layout has been built.
		activity = this;
	}
}
