/*
 * An EditText with the same shared asset font and width-scaled text size as the other custom
 * widgets, plus a small left padding and left, vertically centred text. It also lets a caller
 * watch cut, copy and paste. setOnCutCopyPasteListener stores a listener, and
 * onTextContextMenuItem notifies it before the framework's own handling runs.
 */
package com.zallanix.jump.custom_widget;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.EditText;

public class CustomEditText extends EditText {
	/**
	 * This cache is separate from the one in the other custom widgets, so the font file is loaded
	 * once for each of these classes.
	 */
	public static Typeface typeface = null;
	public DisplayMetrics displayMetrics;
	
    public CustomEditText(Context context, AttributeSet attrs) {
		super(context, attrs);
		
		initStyle(context);
    }

    public CustomEditText(Context context) {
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
		
		// Converts 6 dp into pixels for this display's density, for example 12 pixels at density
		// 2.0. Because this runs after the super constructor, it replaces any padding set in XML
		// and leaves the top, right and bottom at zero.
		setPadding((int)TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 6, displayMetrics), 0, 0, 0);
		setTextSize(TypedValue.COMPLEX_UNIT_PX, 36*displayMetrics.widthPixels/800);
		
		setTypeface(typeface);
		
		setGravity(Gravity.LEFT|Gravity.CENTER_VERTICAL);
	}

	@Override
	public void onSizeChanged(int w, int h, int oldw, int oldh) {
		super.onSizeChanged(w, h, oldw, oldh);
	}
	
    public interface CutCopyPasteListener{
        void onCut();
        void onCopy();
        void onPaste();
    }
 
    /**
     * Stays null until a listener is set, which is why each callback below checks for null first.
     */
    public CutCopyPasteListener cutCopyPasteListener;
     
    public void setOnCutCopyPasteListener(CutCopyPasteListener listener){
        this.cutCopyPasteListener = listener;
    }
     
    @Override
    public boolean onTextContextMenuItem(int id) {
        // The listener is only notified and cannot cancel the action, because the super call below
        // still runs for every id. Ids other than cut, copy and paste pass straight through.
        switch(id) {
        case android.R.id.cut:
        	if(cutCopyPasteListener!=null)
        		cutCopyPasteListener.onCut();
            break;
        case android.R.id.copy:
        	if(cutCopyPasteListener!=null)
        		cutCopyPasteListener.onCopy();
            break;
        case android.R.id.paste:
        	if(cutCopyPasteListener!=null)
        		cutCopyPasteListener.onPaste();
            break;
        }
         
        return super.onTextContextMenuItem(id);
    }
}
