/*
 * Subclasses the scanner library's CaptureActivity without adding any members.
 */
package com.zallanix.jump.menu.activity;

import com.journeyapps.barcodescanner.CaptureActivity;

public class CaptureActivityAnyOrientation extends CaptureActivity {
  
}
