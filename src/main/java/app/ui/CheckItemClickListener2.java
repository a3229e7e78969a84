/*
 * Handles clicks on inspection check items by branching on a type code to one of three owner
 * views. For type 0 and for any type other than 0 or 1, the click depends on the view. A non-empty
 * CustomEditText starts a work-order detail request (request code 700001) for the number typed in
 * it. A CustomButton builds a fresh WorkVO from the check item and the owner's detail map, stores
 * it and the item's numbers on the owner, and starts a work request (request code 700006). Type 1
 * hands the patrol check item to the PatrolController. Each request shows a progress dialog and
 * sends its reply to the owner's resultHandler.
 */
package app.ui;

import android.view.View;

import com.zallanix.jump.content.thread.WorkThread;
import com.zallanix.jump.content.vo.CheckVO;
import com.zallanix.jump.content.vo.PatrolVO;
import com.zallanix.jump.content.vo.WorkVO;
import com.zallanix.jump.custom_widget.CustomButton;
import com.zallanix.jump.custom_widget.CustomEditText;
import com.zallanix.jump.server.PageURL;
import com.zallanix.jump.util.Config;
import com.zallanix.jump.util.Function;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Objects;

/**
 * One listener is shared by three owner views. Type 0 expects an InspectionDetailView with a
 * CheckVO. Type 1 expects a PatrolController with a PatrolVO.CheckInfo. Any other type expects a
 * CheckResultView with a CheckVO. A mismatched target or item throws ClassCastException on click,
 * not at construction.
 */
public final class CheckItemClickListener2 implements View.OnClickListener {
    // selects which owner type and click handling is used
    public final int type;
    /**
     * Owner view, cast to InspectionDetailView, PatrolController or CheckResultView inside onClick
     * according to type.
     */
    public final Object target;
    /**
     * Check item, cast to CheckVO or PatrolVO.CheckInfo inside onClick according to type.
     */
    public final Object item;

    /**
     * Stores the arguments without checking them, so a wrong combination of target, item and type
     * only fails when the view is clicked.
     */
    public CheckItemClickListener2(CodeTextScrollView target, Object item, int type) {
        this.type = type;
        this.target = target;
        this.item = item;
    }

    @Override
    public final void onClick(View view) {
        switch(this.type) {
            case 0:
                InspectionDetailView inspectionView = (InspectionDetailView)this.target;
                CheckVO inspectionCheck = (CheckVO)this.item;
                // A null target passes the cast above, so this check makes a null owner fail here,
                // before any of its fields are read.
                Objects.requireNonNull(inspectionView);
                if (view instanceof CustomEditText) {
                    // With empty text the click does nothing: no dialog is shown and no request is
                    // sent.
                    if (((CustomEditText)view).getText().toString().isEmpty()) {
                        return;
                    }

                    String woNo = ((CustomEditText)view).getText().toString();
                    // The progress dialog is opened before the thread starts, so it is already
                    // visible while the request runs.
                    Function.showDialog(inspectionView.context, Config.app_msg038);
                    HashMap detailMap = new HashMap();
                    detailMap.put("strutsAction", "9992");
                    detailMap.put("authKey", Function.getStringData(inspectionView.context, "JUMP_LOG", "authKey"));
                    // The typed text is sent as the work-order number together with action 9992
                    // and the stored authKey.
                    detailMap.put("woOrdDetailDTO.woNo", woNo);
                    (new WorkThread(inspectionView.context, PageURL.MWOORDDETAIL, 700001, detailMap, inspectionView.resultHandler)).start();
                    return;
                }

                // Clicks from any view that is neither a CustomEditText nor a CustomButton are
                // ignored.
                if (!(view instanceof CustomButton)) {
                    return;
                }

                // Each button click replaces the owner's previous WorkVO with a new one that has
                // an empty image list.
                inspectionView.workVo = new WorkVO();
                inspectionView.workVo.setImageList(new ArrayList<>());
                // Records the clicked view with index 0 on the owner; the CheckResultView branch
                // uses index 1.
                inspectionView.callback = new IndexedTag(view, 0);
                StringBuffer workDesc = new StringBuffer();
                // For workPrefix "P ", info "Temp", status "OK", value "35" and minMax "30~40",
                // the result is "P Temp - OK / 35 : 30~40". A missing workPrefix is appended as
                // the text "null". minMax is only added when the value is non-empty.
                workDesc.append((String)inspectionView.detailData.getHashmap().get("workPrefix"));
                workDesc.append(inspectionCheck.getCheckInfo());
                workDesc.append(" - ");
                workDesc.append(inspectionCheck.getCheckStatusDesc());
                if (!inspectionCheck.getCheckValue().isEmpty()) {
                    workDesc.append(" / ");
                    workDesc.append(inspectionCheck.getCheckValue());
                    if (!inspectionCheck.getMinMax().isEmpty()) {
                        workDesc.append(" : ");
                        workDesc.append(inspectionCheck.getMinMax());
                    }
                }

                inspectionView.workVo.setWoDesc(workDesc.toString());
                inspectionView.workVo.setEquipNo((String)inspectionView.detailData.getHashmap().get("equipNo"));
                inspectionView.workVo.setEquipDesc((String)inspectionView.detailData.getHashmap().get("equipDesc"));
                // The inspection item number and item-time number of the clicked check are kept on
                // the owner, next to the WorkVO.
                inspectionView.detailKey = inspectionCheck.getInspItemNo();
                inspectionView.detailType = inspectionCheck.getInspItemtimeNo();
                Function.showDialog(inspectionView.context, Config.app_msg038);
                HashMap workMap = new HashMap();
                // This request carries only the action and authKey; the item context stays in the
                // owner fields set above.
                workMap.put("strutsAction", "9600");
                workMap.put("authKey", Function.getStringData(inspectionView.context, "JUMP_LOG", "authKey"));
                (new WorkThread(inspectionView.context, PageURL.MWOORDDETAIL, 700006, workMap, inspectionView.resultHandler)).start();
                return;
            case 1:
                PatrolController patrolView = (PatrolController)this.target;
                PatrolVO.CheckInfo checkInfo = (PatrolVO.CheckInfo)this.item;
                int defaultFlag = PatrolController.DEFAULT_FLAG;
                // Loading the detail for the clicked check item is left entirely to the
                // PatrolController.
                patrolView.loadCheckDetail(checkInfo);
                return;
            default:
                // Reached for every type value other than 0 and 1.
                CheckResultView resultView = (CheckResultView)this.target;
                CheckVO resultCheck = (CheckVO)this.item;
                int defaultCode = CheckResultView.DEFAULT_CODE;
                Objects.requireNonNull(resultView);
                if (view instanceof CustomEditText) {
                    if (((CustomEditText)view).getText().toString().isEmpty()) {
                        return;
                    }

                    String resultWoNo = ((CustomEditText)view).getText().toString();
                    Function.showDialog(resultView.context, Config.app_msg038);
                    HashMap resultDetailMap = new HashMap();
                    resultDetailMap.put("strutsAction", "9992");
                    resultDetailMap.put("authKey", Function.getStringData(resultView.context, "JUMP_LOG", "authKey"));
                    resultDetailMap.put("woOrdDetailDTO.woNo", resultWoNo);
                    (new WorkThread(resultView.context, PageURL.MWOORDDETAIL, 700001, resultDetailMap, resultView.resultHandler)).start();
                    return;
                }

                if (!(view instanceof CustomButton)) {
                    return;
                }

                resultView.workVO = new WorkVO();
                resultView.workVO.setImageList(new ArrayList<>());
                // Records the clicked view with index 1 on the result view.
                resultView.template = new IndexedTag(view, 1);
                StringBuilder resultWorkDesc = new StringBuilder();
                // Uses separators without spaces, so the same inputs as in type 0 give "P
                // Temp+OK/35:30~40".
                resultWorkDesc.append((String)resultView.detailData.getHashmap().get("workPrefix"));
                resultWorkDesc.append(resultCheck.getCheckInfo());
                resultWorkDesc.append("+");
                resultWorkDesc.append(resultCheck.getCheckStatusDesc());
                if (!resultCheck.getCheckValue().isEmpty()) {
                    resultWorkDesc.append("/");
                    resultWorkDesc.append(resultCheck.getCheckValue());
                    if (!resultCheck.getMinMax().isEmpty()) {
                        resultWorkDesc.append(":");
                        resultWorkDesc.append(resultCheck.getMinMax());
                    }
                }

                resultView.workVO.setWoDesc(resultWorkDesc.toString());
                resultView.workVO.setEquipNo((String)resultView.detailData.getHashmap().get("equipNo"));
                resultView.workVO.setEquipDesc((String)resultView.detailData.getHashmap().get("equipDesc"));
                // title and subtitle receive the inspection item number and item-time number.
                resultView.title = resultCheck.getInspItemNo();
                resultView.subtitle = resultCheck.getInspItemtimeNo();
                Function.showDialog(resultView.context, Config.app_msg038);
                HashMap resultWorkMap = new HashMap();
                // Same request as in type 0, but its reply goes to the result view's handler.
                resultWorkMap.put("strutsAction", "9600");
                resultWorkMap.put("authKey", Function.getStringData(resultView.context, "JUMP_LOG", "authKey"));
                (new WorkThread(resultView.context, PageURL.MWOORDDETAIL, 700006, resultWorkMap, resultView.resultHandler)).start();
        }
    }
}
