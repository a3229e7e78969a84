/*
 * A Button that applies a bold font loaded once from the app's assets and sets a text size in
 * pixels scaled to the screen width. Both constructors call initStyle, so buttons inflated from
 * XML and buttons built in code get the same styling.
 */
package com.zallanix.jump.custom_widget;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.widget.Button;

public class CustomButton extends Button {
	/**
	 * Static, so the first button created loads the font file and every later instance reuses the
	 * same Typeface object.
	 */
	public static Typeface typeface = null;
	public DisplayMetrics displayMetrics;
	
    public CustomButton(Context context, AttributeSet attrs) {
		super(context, attrs);
		
		initStyle(context);
    }

    public CustomButton(Context context) {
		super(context);
		
		initStyle(context);
    }

	public final void initStyle(Context context){
		displayMetrics = getResources().getDisplayMetrics();
		
		if(typeface==null){
			typeface = Typeface.createFromAsset(context.getAssets(), "fonts/NanumGothicBold.ttf");
		}
		
		int deviceWidth = displayMetrics.widthPixels;
		int deviceHeight = displayMetrics.heightPixels;

		float xdpi = displayMetrics.xdpi;
		float ydpi = displayMetrics.ydpi;
		float xInches = (float)deviceWidth/xdpi;
		float yInches = (float)deviceHeight/ydpi;
		double screenInches = Math.sqrt(xInches*xInches + yInches*yInches);
		
		// The text size is scaled from an 800-pixel-wide reference using integer division, so a
		// 1080-pixel-wide screen gives 36*1080/800 = 48 pixels.
		setTextSize(TypedValue.COMPLEX_UNIT_PX, 36*displayMetrics.widthPixels/800);
		
		setTypeface(typeface);
	}

	@Override
	public void onSizeChanged(int w, int h, int oldw, int oldh) {
		super.onSizeChanged(w, h, oldw, oldh);
	}
}
