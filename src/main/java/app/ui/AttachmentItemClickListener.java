/*
 * Handles a tap on a document row in a DocLibDialog by reading the EquipVO stored as the row's
 * tag. Records marked not accessible are refused with a toast; for any other, a download starts
 * through the dialog's dataHelper with the file's extension.
 */
package app.ui;

import android.view.View;
import android.widget.AdapterView;

import com.zallanix.jump.content.vo.EquipVO;
import com.zallanix.jump.util.Config;
import com.zallanix.jump.util.Function;

public class AttachmentItemClickListener  implements AdapterView.OnItemClickListener {
    public final DocLibDialog dialog;

    public AttachmentItemClickListener(DocLibDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
        EquipVO equipVO = (EquipVO)view.getTag();

        // Only the exact value "Y" blocks the download; null or any other value lets it go on.
        if(equipVO.getNotAccess()!=null && equipVO.getNotAccess().equals("Y")) {
            Function.setToast(dialog.context, Config.common_cmsg010);
            return;
        }

        // The extension is the text after the last dot: "plan.v2.pdf" gives "pdf", and a name with
        // no dot gives the whole name.
        String[] splitExt = equipVO.getFileName().split("\\.");
        String ext = splitExt[splitExt.length-1];

        dialog.dataHelper.startDownload(equipVO.getFileNo(), equipVO.getFileName(),ext);
    }
}
