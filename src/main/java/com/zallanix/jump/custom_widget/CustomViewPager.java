/*
 * A ViewPager whose swipe paging can be switched on and off with setPagingEnabled. It also lets
 * ViewFlipper children keep horizontal drags when paging is on.
 */
package com.zallanix.jump.custom_widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.support.v4.view.ViewPager;
import android.widget.ViewFlipper;

public class CustomViewPager extends ViewPager {
	/**
	 * Starts false, so swiping between pages is off until setPagingEnabled(true) is called.
	 */
	public boolean pagingEnabled;
    
    public CustomViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

	// Treats ViewFlipper children as scrollable so they keep horizontal drags.
	@Override
	public boolean canScroll(View v, boolean checkV, int dx, int x, int y) {
		if (v != this && v instanceof ViewFlipper) {
			return true;
		}
		return super.canScroll(v, checkV, dx, x, y);
	}
	
    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        if (this.pagingEnabled) {
            return super.onInterceptTouchEvent(event);
        }else {
        	// When paging is off, non-move events still reach the base class so its touch tracking
        	// stays consistent. Returning false means the pager never steals the gesture from its
        	// children.
        	if (event.getAction() != MotionEvent.ACTION_MOVE) {
        		if (super.onInterceptTouchEvent(event)) {
        			super.onTouchEvent(event);
        		}
        	}
        	return false;
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (this.pagingEnabled) {
            return super.onTouchEvent(event);
        }else {
        	// Move events are refused here, so a drag can never turn the page while paging is off.
        	return event.getAction() != MotionEvent.ACTION_MOVE && super.onTouchEvent(event);
        }
    }

    public void setPagingEnabled(boolean enabled) {
        pagingEnabled = enabled;
    }
}
