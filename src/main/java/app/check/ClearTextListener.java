/*
 * A click listener that empties the EditText given to its constructor, whatever view it is
 * attached to.
 */
package app.check;

import android.view.View;
import android.widget.EditText;

import com.zallanix.jump.content.view.channel.ChannelWorkList;

public class ClearTextListener implements View.OnClickListener{

    public final EditText editText;

    public ClearTextListener(ChannelWorkList parent, EditText editText){
        this.editText = editText;
    }

    @Override
    public void onClick(View v) {
        editText.setText("");
    }

}
