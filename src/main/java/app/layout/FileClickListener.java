/*
 * Starts a download of one listed file when its row is clicked, or shows a message when there is
 * no connection.
 */
package app.layout;

import android.view.View;

import com.zallanix.jump.content.vo.FileVO;
import com.zallanix.jump.util.Config;
import com.zallanix.jump.util.Function;

import java.util.List;

public class FileClickListener implements View.OnClickListener {
    public final FileListView fileView;
    public final List files;
    public final int position;
    public final String docType;

    public FileClickListener(FileListView fileDownloadView, List files, int i, String str) {
        this.fileView = fileDownloadView;
        this.files = files;
        this.position = i;
        this.docType = str;
    }

    @Override
    public void onClick(View view) {
        // Only internetState 1 downloads. The file number and name come from the list entry at the
        // position fixed at construction, so the list must still hold that index.
        if (Config.internetState == 1) {
            this.fileView.startDownload(((FileVO) this.files.get(this.position)).getFile_no(), ((FileVO) this.files.get(this.position)).getFile_name(), this.docType);
        } else {
            Function.setToast(this.fileView.context, Config.app_msg007);
        }
    }

}
