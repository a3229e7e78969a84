/*
 * One listener class serves several buttons. The kind given to the constructor picks the action at
 * click time, and target is cast to match it. A target whose type does not agree with kind throws
 * ClassCastException on click.
 */
package app.ui;

import android.app.Dialog;
import android.view.View;
import android.widget.EditText;

public final class MultiActionClickListener implements View.OnClickListener {
   // 0 and 1 clear an input field, any other value dismisses a dialog
   public final int kind;
   /**
    * Held as Object, so its real type must be EditText for kinds 0 and 1 and Dialog otherwise.
    */
   public final Object target;

   public MultiActionClickListener(Object target, int kind) {
      this.kind = kind;
      this.target = target;
   }

   @Override
   public final void onClick(View view) {
      switch (this.kind) {
         case 0:
            ((EditText)this.target).setText("");
            break;
         case 1:
            ((EditText)this.target).setText("");
            break;
         default:
            ((Dialog)this.target).dismiss();
      }
   }
}
