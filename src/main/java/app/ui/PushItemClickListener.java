/*
 * Opens the screen that a tapped push notification points to. The clicked row's PushVO supplies a
 * type, an id, optional numbers and a JSON string of filter values. After a permission check, the
 * filters go either straight into the matching list of an open ContentActivity, when the dialog
 * has a callback, or into Intent extras for a new ContentActivity started from MenuActivity. Types
 * 0, 1, 2, 3 and 6 get their own filters; on success both paths set Config.isPushData and dismiss
 * the dialog, while a JSONException is only logged and leaves the dialog open.
 */
package app.ui;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.zallanix.jump.content.activity.ContentActivity;
import com.zallanix.jump.content.view.WorkList;
import com.zallanix.jump.content.vo.PushVO;
import com.zallanix.jump.menu.activity.MenuActivity;
import com.zallanix.jump.util.Config;
import com.zallanix.jump.util.Function;

import app.log.AppLog;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Item listener bound to one PushListDialog; it reaches the dialog's context, callback and
 * database manager through PushListDialog's static accessors.
 */
public class PushItemClickListener implements AdapterView.OnItemClickListener {
	public final PushListDialog host;

    public PushItemClickListener(PushListDialog pushListDialog) {
		host = pushListDialog;
	}

	@Override
    public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
        // Each row view must carry its PushVO as tag; another tag type fails this cast and a
        // missing tag fails at getType.
        PushVO pushVO = (PushVO) view.getTag();

        int type = pushVO.getType();
        // strbody is only parsed after the permission check, so a denied item never has its JSON
        // read.
        String strbody = pushVO.getParameter();

        // identifyUpdate is called with the item's id before the permission check, so it runs for
        // every tapped item, including ones the user may not open.
        PushListDialog.getDbManager(host).identifyUpdate(pushVO.getId());

        try {
            // Without permission for this type, a toast is shown, the menu is refreshed and the
            // push list reloaded; the method returns before dismissing, so the dialog stays open.
            if(!Function.getPermission(type)) {
                Function.setToast(PushListDialog.getDialogContext(host), Config.menuTitle.get(type) + "\uc758 " + Config.common_cmsg010);

                // The dialog context is cast to MenuActivity only when there is no callback; with
                // one, the callback hides the menu instead.
                if(PushListDialog.getCallback(host) == null) {
                    ((MenuActivity) PushListDialog.getDialogContext(host)).updateMenuCount();
                } else {
                    PushListDialog.getCallback(host).hideMenu();
                }

                host.reloadPushList();
                return;
            }

	        // Cleared before the JSON is parsed, so it is already null if parsing or a lookup
	        // throws below.
	        PushListDialog.currentDialog = null;

            // JSONObject.get throws JSONException for any missing key in the lookups below, which
            // jumps to the catch and skips every later step, including dismiss.
            JSONObject jsonObject = new JSONObject(strbody);

            // With a callback the dialog context is an open ContentActivity: the matching list
            // gets the filters, is set back to page 1, and is then reloaded or shown through the
            // view pager.
            if(PushListDialog.getCallback(host) != null) {
                // Type 0 fills the check list's eight filter values in the order setFilterState
                // takes them.
                if(type == 0) {
	                ((ContentActivity) PushListDialog.getDialogContext(host)).checkList.setFilterState(
                            jsonObject.get("pmiResultFilterDTO.treeEquipNo").toString(),
                            jsonObject.get("filterDTO.searchText").toString(),
                            jsonObject.get("pmiResultFilterDTO.inspDateFrom").toString(),
                            jsonObject.get("pmiResultFilterDTO.inspDateTo").toString(),
                            jsonObject.get("pmiResultFilterDTO.pmiStatus").toString(),
                            jsonObject.get("pmiResultFilterDTO.isNoDesg").toString(),
                            jsonObject.get("pmiResultFilterDTO.mngUserId").toString(),
                            jsonObject.get("pmiResultFilterDTO.mngDeptNo").toString()
					);
                    // -1 marks an absent number; 0 and above are applied, so no1 of 42 sets
                    // schedule 42, while -1 leaves the schedule number untouched here.
                    if(pushVO.getNo1() > -1)
                        ((ContentActivity) PushListDialog.getDialogContext(host)).checkList.setCheckScheduleNo(pushVO.getNo1());
                    // no2 is handed over as text, e.g. 7 becomes "7".
                    if(pushVO.getNo2() > -1)
                        ((ContentActivity) PushListDialog.getDialogContext(host)).checkList.setInspTimeNo(Integer.toString(pushVO.getNo2()));

                    ((ContentActivity) PushListDialog.getDialogContext(host)).checkList.setPageNum(1);
                    // A GONE first child triggers a reset: every child but index 0 is removed and
                    // that child is shown again.
                    if(((ContentActivity) PushListDialog.getDialogContext(host)).checkList.getChildAt(0).getVisibility() == View.GONE) {
                        // The loop runs from the end so removals do not shift indices still to be
                        // visited; with 4 children it removes 3, 2 and 1.
                        for (int i=((ContentActivity) PushListDialog.getDialogContext(host)).checkList.getChildCount()-1; i>=0; i--) {
                            if(i > 0)
                            	((ContentActivity) PushListDialog.getDialogContext(host)).checkList.removeViewAt(i);
                        }

                        ((ContentActivity) PushListDialog.getDialogContext(host)).checkList.getChildAt(0).setVisibility(View.VISIBLE);
                    }
                } else if(type == 1) {
                    ((ContentActivity) PushListDialog.getDialogContext(host)).requestList.setFilterData(
                    		jsonObject.get("filterDTO.searchText").toString()
                    );
                    if(pushVO.getNo1() > -1)
                        ((ContentActivity) PushListDialog.getDialogContext(host)).requestList.setReqNo(pushVO.getNo1());

                    ((ContentActivity) PushListDialog.getDialogContext(host)).requestList.setPageNum(1);
                    // This list keeps its first two children: i > 1 removes everything from index
                    // 2, so 5 children become 2, and both kept ones are made visible.
                    if(((ContentActivity) PushListDialog.getDialogContext(host)).requestList.getChildAt(0).getVisibility() == View.GONE) {
                        for (int i=((ContentActivity) PushListDialog.getDialogContext(host)).requestList.getChildCount()-1; i>=0; i--) {
                            if(i > 1)
                                ((ContentActivity) PushListDialog.getDialogContext(host)).requestList.removeViewAt(i);
                        }

                        ((ContentActivity) PushListDialog.getDialogContext(host)).requestList.getChildAt(0).setVisibility(View.VISIBLE);
                        ((ContentActivity) PushListDialog.getDialogContext(host)).requestList.getChildAt(1).setVisibility(View.VISIBLE);
                    }
                } else if(type == 2) {
                    ((ContentActivity) PushListDialog.getDialogContext(host)).acceptList.applyFilterState(
                        	jsonObject.get("woReqFilterDTO.woReqStatus").toString(),
                            jsonObject.get("woReqFilterDTO.reqType").toString(),
                            jsonObject.get("woReqFilterDTO.mngDeptNo").toString(),
						
                    		jsonObject.get("filterDTO.searchText").toString()
                    );
                    if(pushVO.getNo1() > -1)
                        ((ContentActivity) PushListDialog.getDialogContext(host)).acceptList.setReqNo(pushVO.getNo1());

                    ((ContentActivity) PushListDialog.getDialogContext(host)).acceptList.setPageNum(1);
                    // Same reset as the check list: only index 0 survives.
                    if(((ContentActivity) PushListDialog.getDialogContext(host)).acceptList.getChildAt(0).getVisibility() == View.GONE) {
                        for (int i=((ContentActivity) PushListDialog.getDialogContext(host)).acceptList.getChildCount()-1; i>=0; i--) {
                            if(i > 0)
                                ((ContentActivity) PushListDialog.getDialogContext(host)).acceptList.removeViewAt(i);
                        }

                        ((ContentActivity) PushListDialog.getDialogContext(host)).acceptList.getChildAt(0).setVisibility(View.VISIBLE);
                    }
                } else if (type == 3) {
                    // Type 3 passes eleven values to setFilterParams, held through a local
                    // reference to the work list.
                    WorkList workList = ((ContentActivity) PushListDialog.getDialogContext(host)).workList;
                    // read but not passed on; throws if the key is missing
                    jsonObject.get("woOrdFilterDTO.woNo").toString();
                    workList.setFilterParams(
                    		jsonObject.get("woOrdFilterDTO.equipNo").toString(),
                    		jsonObject.get("filterDTO.searchText").toString(),
                            jsonObject.get("woOrdFilterDTO.workDateFrom").toString(),
                            jsonObject.get("woOrdFilterDTO.workDateTo").toString(),
                            jsonObject.get("woOrdFilterDTO.woStatus").toString(),
                            jsonObject.get("woOrdFilterDTO.isNoDesg").toString(),
                            
                        	jsonObject.get("woOrdFilterDTO.mngUserId").toString(),
                            jsonObject.get("woOrdFilterDTO.mngUserName").toString(),
                            jsonObject.get("woOrdFilterDTO.mngDeptNo").toString(),
                            jsonObject.get("woOrdFilterDTO.isPrePmDesg").toString(),
                            jsonObject.get("woOrdFilterDTO.prePmWoNo").toString()
                    );
                    // The work order number here comes from no1, not from the JSON woNo value read
                    // above.
                    if(pushVO.getNo1() > -1)
                        ((ContentActivity) PushListDialog.getDialogContext(host)).workList.setWoNoInt(pushVO.getNo1());

                    ((ContentActivity) PushListDialog.getDialogContext(host)).workList.setPageNum(1);
                    if(((ContentActivity) PushListDialog.getDialogContext(host)).workList.getChildAt(0).getVisibility() == View.GONE) {
                        for (int i=((ContentActivity) PushListDialog.getDialogContext(host)).workList.getChildCount()-1; i>=0; i--) {
                            if(i > 0)
                                ((ContentActivity) PushListDialog.getDialogContext(host)).workList.removeViewAt(i);
                        }

                        ((ContentActivity) PushListDialog.getDialogContext(host)).workList.getChildAt(0).setVisibility(View.VISIBLE);
                    }
                } else if(type == 6) {
                    ((ContentActivity) PushListDialog.getDialogContext(host)).approvalList.enableFilter(
                    		jsonObject.get("apoProDTO.appStatus").toString(),
                    		
                    		jsonObject.get("filterDTO.searchText").toString()
                    );
                    if(pushVO.getNo1() > -1)
                        ((ContentActivity) PushListDialog.getDialogContext(host)).approvalList.setAppDocNo(pushVO.getNo1());

                    ((ContentActivity) PushListDialog.getDialogContext(host)).approvalList.setPageNum(1);
                    // The approval list reset keeps two children, as the request list does.
                    if(((ContentActivity) PushListDialog.getDialogContext(host)).approvalList.getChildAt(0).getVisibility() == View.GONE) {
                        for (int i=((ContentActivity) PushListDialog.getDialogContext(host)).approvalList.getChildCount()-1; i>=0; i--) {
                            if(i > 1)
                                ((ContentActivity) PushListDialog.getDialogContext(host)).approvalList.removeViewAt(i);
                        }

                        ((ContentActivity) PushListDialog.getDialogContext(host)).approvalList.getChildAt(0).setVisibility(View.VISIBLE);
                        ((ContentActivity) PushListDialog.getDialogContext(host)).approvalList.getChildAt(1).setVisibility(View.VISIBLE);
                    }
                }

                // Runs for every type, including ones with no filter branch above: the callback
                // selects the menu index from Function.getRealType and hides the menu.
                PushListDialog.getCallback(host).setIndexMenu(Function.getRealType(pushVO.getType()));
                PushListDialog.getCallback(host).hideMenu();

                ((ContentActivity) PushListDialog.getDialogContext(host)).viewPager.post(new Runnable() {
                    @Override
                    public void run() {
                        // Posted to the view pager so it runs on the UI thread after the current
                        // work; if the pager already shows the target page the list is reloaded
                        // directly with getListData, otherwise setCurrentItem moves the pager to
                        // that page.
                        if(((ContentActivity) host.context).viewPager.getCurrentItem() == Function.getRealType(pushVO.getType())) {
                            // Only types with a list branch reload here; any other type already on
                            // its page leaves the pager as it is.
                            if(pushVO.getType() == 0)
                                ((ContentActivity) host.context).checkList.getListData();
                            else if(pushVO.getType() == 1)
                                ((ContentActivity) host.context).requestList.getListData();
                            else if(pushVO.getType() == 2)
                                ((ContentActivity) host.context).acceptList.getListData();
                            else if(pushVO.getType() == 3)
                                ((ContentActivity) host.context).workList.getListData();
                            else if(pushVO.getType() == 6)
                                ((ContentActivity) host.context).approvalList.getListData();
                        } else {
                            ((ContentActivity) host.context).viewPager.setCurrentItem(Function.getRealType(pushVO.getType()));
                        }
                    }
                });
            } else {
                // Without a callback the dialog context is a MenuActivity: a new ContentActivity
                // is started with the type and filters as string extras, and MenuActivity
                // finishes.
                Intent intent = new Intent(PushListDialog.getDialogContext(host), ContentActivity.class);
                // If a ContentActivity already exists in the task, the activities above it are
                // closed and it receives this intent.
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);

                // isNoti and type are set for every type, so types without a branch below get only
                // these two extras.
                intent.putExtra("isNoti", true);
                intent.putExtra("type", type);

                if(type == 0) {
                    // Extra names reuse the JSON key names, so one string serves as both lookup
                    // key and extra name.
                    intent.putExtra("pmiResultFilterDTO.treeEquipNo", jsonObject.get("pmiResultFilterDTO.treeEquipNo").toString());
                    intent.putExtra("pmiResultFilterDTO.inspDateFrom", jsonObject.get("pmiResultFilterDTO.inspDateFrom").toString());
                    intent.putExtra("pmiResultFilterDTO.inspDateTo", jsonObject.get("pmiResultFilterDTO.inspDateTo").toString());
                    intent.putExtra("pmiResultFilterDTO.pmiStatus", jsonObject.get("pmiResultFilterDTO.pmiStatus").toString());
                    intent.putExtra("pmiResultFilterDTO.isNoDesg", jsonObject.get("pmiResultFilterDTO.isNoDesg").toString());
                    intent.putExtra("pmiResultFilterDTO.mngUserId", jsonObject.get("pmiResultFilterDTO.mngUserId").toString());
                    intent.putExtra("pmiResultFilterDTO.mngDeptNo", jsonObject.get("pmiResultFilterDTO.mngDeptNo").toString());
                    intent.putExtra("filterDTO.searchText", jsonObject.get("filterDTO.searchText").toString());
                    // Numbers travel as strings built with "" +, e.g. no1 of 42 gives "42"; -1
                    // adds no extra.
                    if(pushVO.getNo1() > -1)
                        intent.putExtra("pmiResultItemDTO.checkScheduleNo", "" + pushVO.getNo1());
                    if(pushVO.getNo2() > -1)
                        intent.putExtra("pmiResultItemDTO.inspTimeNo", "" + pushVO.getNo2());
                } else if(type == 1) {
                    intent.putExtra("filterDTO.searchText", jsonObject.get("filterDTO.searchText").toString());
                    // Types 1 and 2 both put no1 under woReqDetailDTO.reqNo.
                    if(pushVO.getNo1() > -1)
                        intent.putExtra("woReqDetailDTO.reqNo", "" + pushVO.getNo1());
                } else if(type == 2) {
                    intent.putExtra("woReqFilterDTO.woReqStatus", jsonObject.get("woReqFilterDTO.woReqStatus").toString());
                    intent.putExtra("woReqFilterDTO.reqType", jsonObject.get("woReqFilterDTO.reqType").toString());
                    intent.putExtra("woReqFilterDTO.mngDeptNo", jsonObject.get("woReqFilterDTO.mngDeptNo").toString());
                    intent.putExtra("filterDTO.searchText", jsonObject.get("filterDTO.searchText").toString());

                    if(pushVO.getNo1() > -1)
                        intent.putExtra("woReqDetailDTO.reqNo", "" + pushVO.getNo1());
                } else if (type == 3) {
                    intent.putExtra("woOrdFilterDTO.woStatus", jsonObject.get("woOrdFilterDTO.woStatus").toString());
                    intent.putExtra("woOrdFilterDTO.workDateFrom", jsonObject.get("woOrdFilterDTO.workDateFrom").toString());
                    intent.putExtra("woOrdFilterDTO.workDateTo", jsonObject.get("woOrdFilterDTO.workDateTo").toString());
                    // Unlike the in-place branch, type 3 forwards the JSON woNo as an extra too.
                    intent.putExtra("woOrdFilterDTO.woNo", jsonObject.get("woOrdFilterDTO.woNo").toString());
                    intent.putExtra("woOrdFilterDTO.equipNo", jsonObject.get("woOrdFilterDTO.equipNo").toString());
                    intent.putExtra("woOrdFilterDTO.isNoDesg", jsonObject.get("woOrdFilterDTO.isNoDesg").toString());
                    intent.putExtra("woOrdFilterDTO.mngUserId", jsonObject.get("woOrdFilterDTO.mngUserId").toString());
                    intent.putExtra("woOrdFilterDTO.mngUserName", jsonObject.get("woOrdFilterDTO.mngUserName").toString());
                    intent.putExtra("woOrdFilterDTO.mngDeptNo", jsonObject.get("woOrdFilterDTO.mngDeptNo").toString());
                    intent.putExtra("woOrdFilterDTO.isPrePmDesg", jsonObject.get("woOrdFilterDTO.isPrePmDesg").toString());
                    intent.putExtra("woOrdFilterDTO.prePmWoNo", jsonObject.get("woOrdFilterDTO.prePmWoNo").toString());
                    intent.putExtra("filterDTO.searchText", jsonObject.get("filterDTO.searchText").toString());
                    if(pushVO.getNo1() > -1)
                        intent.putExtra("woOrdDetailDTO.woNo", "" + pushVO.getNo1());
                } else if(type == 6) {
                    intent.putExtra("apoProDTO.appStatus", jsonObject.get("apoProDTO.appStatus").toString());
                    intent.putExtra("filterDTO.searchText", jsonObject.get("filterDTO.searchText").toString());
                    if(pushVO.getNo1() > -1)
                        intent.putExtra("apoProDTO.appDocNo", "" + pushVO.getNo1());
                }

                // The new activity is started before MenuActivity finishes, both through the same
                // dialog context.
                PushListDialog.getDialogContext(host).startActivity(intent);

                ((MenuActivity) PushListDialog.getDialogContext(host)).finish();
            }

	        // Reached only when no JSONException occurred, after either branch.
	        Config.isPushData = true;

            host.dismiss();
        } catch (JSONException e) {
			// A failed lookup is only logged: the dialog remains, currentDialog is already null,
			// isPushData is left as it was, and filters set on lists before the failing key stay
			// applied.
			AppLog.write("=====LogEx=====", e.getMessage());
        }
    }
}
