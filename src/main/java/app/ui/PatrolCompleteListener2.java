/*
 * Handles PatrolThread results for a PatrolController. On success it closes the progress dialog
 * and the page, copies the returned dnote number into the page's current patrol info, and reloads
 * the detail. On failure it closes the dialog and shows the message as a toast.
 */
package app.ui;

import com.zallanix.jump.content.thread.PatrolThread;
import com.zallanix.jump.content.vo.PatrolVO;
import com.zallanix.jump.util.Function;

public class PatrolCompleteListener2 implements PatrolThread.OnCompleteListener
{
    final private PatrolController page;

    public PatrolCompleteListener2(PatrolController _view)
    {
        this.page = _view;
    }

    public void onSuccess (int requestCode, Object object)
    {
        PatrolVO.PatrolDetail data = (PatrolVO.PatrolDetail) object;

        Function.closeDialog();
        page.close(false);

        page.patrolDetail.getInfo().setDnoteNo(data.getInfo().getDnoteNo());

        page.loadPatrolDetail(null);
    }

    public void onFailure (String message)
    {
        Function.closeDialog();
        Function.setToast(this.page.context, message);
    }
}
