/*
 * Starts a file download when a touch on the view ends, but only while external storage is
 * mounted. On ACTION_UP the entry's params serve as the file name. A dialog is shown, and a
 * FileDownloadThread, created as an inner instance of the layout, receives that name and a capture
 * path from Function. If storage is not mounted, a toast appears instead.
 */
package app.layout;

import android.os.Environment;
import android.view.MotionEvent;
import android.view.View;

import app.log.AppLog;

import com.zallanix.jump.util.Config;
import com.zallanix.jump.util.Function;

public final class CaptureTouchListener implements View.OnTouchListener
{
    public final AttachmentLayout holder;
    public final AttachmentLayout.ResultHolder entry;

    @Override
    public final boolean onTouch(final View v, final MotionEvent event)
    {
        final AttachmentLayout holder = this.holder;
        final AttachmentLayout.ResultHolder entry = this.entry;

        if (event.getAction() == MotionEvent.ACTION_UP)
        {
            AttachmentLayout layout = holder;
            String fileName = entry.params;
            AppLog.debug("file", "" + fileName);
            if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState()))
            {
                Function.showDialog(layout.context, Config.app_msg038);
                String capturedFilePath = Function.getCapturedFilePath(layout.context);
                synchronized (layout) {}
                layout.new FileDownloadThread(fileName, capturedFilePath).start();
            }
            else
            {
                Function.setToast(layout.context, Config.app_msg045);
            }
        }

        // Returning true for every action also consumes ACTION_DOWN, which Android requires before
        // it delivers the later ACTION_UP to this listener.
        return true;
    }

    public CaptureTouchListener(final AttachmentLayout holder, final AttachmentLayout.ResultHolder entry)
    {
        this.holder = holder;
        this.entry = entry;
    }
}
