/*
 * Opens the detail of an energy row when a list item is tapped, reading the row's location number
 * from the tapped view's tag.
 */
package app.ui;

import android.view.View;
import android.widget.AdapterView;

import com.zallanix.jump.content.view.EnergyList;

public class EnergyItemClickListener implements AdapterView.OnItemClickListener {
	public final EnergyList list;
	public EnergyItemClickListener(EnergyList list) {
		this.list = list;
	}
	
	@Override
	public void onItemClick(AdapterView<?> arg0, View arg1, int arg2, long arg3) {
		// The tag must be a String; any other type fails the cast.
		String energyLocNo = (String) arg1.getTag();
		list.openWoDetail(energyLocNo);
	}
}
