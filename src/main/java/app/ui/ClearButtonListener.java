/*
 * Empties the text of the button it was built with whenever a click arrives, whichever view was
 * clicked.
 */
package app.ui;

import android.view.View;

import com.zallanix.jump.content.view.EnergyList;
import com.zallanix.jump.custom_widget.CustomButton;

public class ClearButtonListener implements View.OnClickListener {

    public final CustomButton clearBtn;

    public ClearButtonListener(EnergyList list,CustomButton clearBtn){
        this.clearBtn = clearBtn;

    }

    @Override
    public void onClick(View v) {
        clearBtn.setText("");
    }
}
