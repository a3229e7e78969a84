/*
 * Clears the held EditText to an empty string on each click; the ApprovalList given to the
 * constructor is not kept.
 */
package app.ui;

import android.view.View;
import android.widget.EditText;

import com.zallanix.jump.content.view.ApprovalList;

public class ClearTextClickListener4 implements View.OnClickListener {
   public final EditText input;

   public ClearTextClickListener4(ApprovalList list, EditText input) {
      this.input = input;
   }

   @Override
   public void onClick(View view) {
      this.input.setText("");
   }
}
