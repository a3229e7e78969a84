/*
 * Confirms and sends a request for one listed file. A click shows a confirmation dialog that names
 * the file. OK shows a progress dialog and builds a form-style parameter string from the stored
 * auth key, the category and the file number. It then logs that string and starts the file view's
 * PostRequestThread against the web or mobile upload URL. The confirmation dialog's width is set
 * each time it is shown.
 */
package app.layout;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.view.View;
import android.view.WindowManager;
import android.widget.RelativeLayout;

import com.zallanix.jump.R;
import com.zallanix.jump.content.vo.FileVO;
import com.zallanix.jump.server.PageURL;
import com.zallanix.jump.util.Config;
import com.zallanix.jump.util.Function;

import java.util.List;

import app.log.AppLog;

public class FileUploadClickListener implements View.OnClickListener {
    public final FileListView fileView;
    public final List files;
    public final int position;
    public final RelativeLayout progressLayout;

    public FileUploadClickListener(FileListView fileDownloadView, List files, int i, RelativeLayout relativeLayout) {
        this.fileView = fileDownloadView;
        this.files = files;
        this.position = i;
        this.progressLayout = relativeLayout;
    }

    @Override
    public void onClick(View view) {
        final AlertDialog create = new AlertDialog.Builder(this.fileView.context).setTitle(R.string.app_name).setMessage("" + ((FileVO) this.files.get(this.position)).getFile_name() + " 파일을 " + Config.common_cmsg001).setPositiveButton(Config.button_ok, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                Function.showDialog(fileView.context, Config.app_msg038);
                StringBuilder stringBuilder = new StringBuilder();
                stringBuilder.append("strutsAction=9995");
                stringBuilder.append("&");
                stringBuilder.append("authKey");
                stringBuilder.append("=");
                String authKey = Function.getStringData(fileView.context, "JUMP_LOG", "authKey");
                stringBuilder.append(authKey);
                stringBuilder.append("&");
                stringBuilder.append("fileUploadDTO");
                stringBuilder.append(".");
                stringBuilder.append("docType");
                stringBuilder.append("=");
                // ViewUtils.appendAll is given the category together with "&", "fileUploadDTO" and
                // ".", so the fileNo key written next follows the docType value.
                ViewUtils.appendAll(stringBuilder, fileView.category, "&", "fileUploadDTO", ".");
                stringBuilder.append("fileNo");
                stringBuilder.append("=");
                stringBuilder.append(((FileVO) files.get(position)).getFile_no());
                String parameter = stringBuilder.toString();
                StringBuilder stringBuilder2 = new StringBuilder();
                stringBuilder2.append("");
                stringBuilder2.append("parameter");
                // the auth key is masked so it does not end up in the log
                AppLog.debug(stringBuilder2.toString(), parameter.replace("authKey=" + authKey, "authKey=***"));
                // isWeb picks the URL, and both branches pass the same parameter string and
                // progress layout. start() runs the request on its own thread, not the UI thread.
                if (fileView.isWeb) {
                    fileView.new PostRequestThread(PageURL.CFILEUPLOAD, parameter, progressLayout).start();
                } else {
                    fileView.new PostRequestThread(PageURL.MFILEUPLOAD, parameter, progressLayout).start();
                }
            }
        }).setNegativeButton(Config.button_close, null).create();
        // The show listener is set before show(), so it runs for this showing and resizes the
        // window.
        create.setOnShowListener(new DialogInterface.OnShowListener() {
            @Override
            public void onShow(DialogInterface dialogInterface) {
                WindowManager.LayoutParams layoutParams = new WindowManager.LayoutParams();
                ViewUtils.copyWindowAttributes(create, layoutParams);
                layoutParams.width = ViewUtils.getDialogWidth(create);
                create.getWindow().setAttributes(layoutParams);
            }
        });
        create.show();
    }

}
