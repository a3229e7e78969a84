/*
 * Handles a tap on a navigation menu entry. It reads the entry's index from Config.User.menu at
 * the tapped position and resets the matching list container in ContentActivity. A reset removes
 * extra child views beyond the base ones and makes the base children visible again. After the
 * reset, it moves the view pager to the same position, reports the position to the host's listener
 * and closes the drawer. Position is used both to look up the menu entry and to select the pager
 * page, so both must be in the same order.
 */
package app.ui;

import android.view.View;
import android.widget.AdapterView;
import android.widget.RelativeLayout;

import app.layout.ViewUtils;

import com.zallanix.jump.content.activity.ContentActivity;
import com.zallanix.jump.util.Config;

import java.util.Objects;

public class MenuItemClickListener implements AdapterView.OnItemClickListener {

    public final NavigationMenuView host;

    public MenuItemClickListener(NavigationMenuView host) {
        this.host = host;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // host.context must be a ContentActivity; a different type makes the cast throw, and a
        // null context makes requireNonNull throw.
        ContentActivity activity = (ContentActivity) host.context;
        Objects.requireNonNull(activity);
        // 체킹할 때 체크리스트 리스트를 초기화
        if(Config.User.menu.get(position).getIndex() == 0) {
            if(activity.launchIntent.getBooleanExtra("fromChannel",false)) {
                if(activity.channelCheckList != null &&
                        activity.channelCheckList.getChildAt(0).getVisibility() == View.GONE) {
                    activity.channelCheckList.removeViewAt(1);
                    activity.channelCheckList.getChildAt(0).setVisibility(View.VISIBLE);
                }
            }
            else {
                if(activity.checkList != null &&
                        activity.checkList.getChildAt(0).getVisibility() == View.GONE) {
                    activity.checkList.removeViewAt(1);
                    activity.checkList.getChildAt(0).setVisibility(View.VISIBLE);
                }
            }
        } else if(Config.User.menu.get(position).getIndex() == 1) {
            // Index 1 uses the depth-based trim. With 4 children, index 3 is removed before index
            // 2, so that index 2 still names the same child after the first removal. With 3
            // children, only index 2 goes. Either way children 0 and 1 remain and child 0 is made
            // visible. Any other count, such as 2, leaves the list untouched. requestList is used
            // without a null check, so it must exist.
            if(activity.requestList.getChildCount() == 4) {
                activity.requestList.removeViewAt(3);
                activity.requestList.removeViewAt(2);
                // Child 1 is shown again only if the tapped entry has permission "A".
                if (ViewUtils.hasGrant(Config.User.menu.get(position), "A")) {
                    activity.requestList.getChildAt(1).setVisibility(View.VISIBLE);
                }
                activity.requestList.getChildAt(0).setVisibility(View.VISIBLE);
            }
            else if(activity.requestList.getChildCount() == 3) {
                activity.requestList.removeViewAt(2);
                if (ViewUtils.hasGrant(Config.User.menu.get(position), "A")) {
                    activity.requestList.getChildAt(1).setVisibility(View.VISIBLE);
                }
                activity.requestList.getChildAt(0).setVisibility(View.VISIBLE);
            }
        }
        else if(Config.User.menu.get(position).getIndex() == 2) {
            // Index 2 applies the same single-view reset as index 0, with no channel variant.
            if(activity.acceptList != null && activity.acceptList.getChildAt(0).getVisibility() == View.GONE) {
                activity.acceptList.removeViewAt(1);
                activity.acceptList.getChildAt(0).setVisibility(View.VISIBLE);
            }
        }
        else if(Config.User.menu.get(position).getIndex() == 3) {
            // 채널 작업 목록에서 왔을 경우
            if(activity.launchIntent.getBooleanExtra("fromChannel",false)) {
                // Index 3 with fromChannel applies the same 4-or-3 trim to channelWorkList, whose
                // child 1 is shown only for grant "A". The list has no null check, so it must be
                // set whenever fromChannel is true.
                if(activity.channelWorkList.getChildCount() == 4) {
                    activity.channelWorkList.removeViewAt(3);
                    activity.channelWorkList.removeViewAt(2);
                    if (ViewUtils.hasGrant(Config.User.menu.get(position), "A")) {
                        activity.channelWorkList.getChildAt(1).setVisibility(View.VISIBLE);
                    }
                    activity.channelWorkList.getChildAt(0).setVisibility(View.VISIBLE);
                }
                else if(activity.channelWorkList.getChildCount() == 3) {
                    activity.channelWorkList.removeViewAt(2);
                    if (ViewUtils.hasGrant(Config.User.menu.get(position), "A")) {
                        activity.channelWorkList.getChildAt(1).setVisibility(View.VISIBLE);
                    }
                    activity.channelWorkList.getChildAt(0).setVisibility(View.VISIBLE);
                }
            }
            // 일반 작업 목록에서 왔을 경우
            else {
                // Without fromChannel, the same trim is applied to workList instead.
                if(activity.workList.getChildCount() == 4) {
                    activity.workList.removeViewAt(3);
                    activity.workList.removeViewAt(2);
                    if (ViewUtils.hasGrant(Config.User.menu.get(position), "A")) {
                        activity.workList.getChildAt(1).setVisibility(View.VISIBLE);
                    }
                    activity.workList.getChildAt(0).setVisibility(View.VISIBLE);
                }
                else if(activity.workList.getChildCount() == 3) {
                    activity.workList.removeViewAt(2);
                    if (ViewUtils.hasGrant(Config.User.menu.get(position), "A")) {
                        activity.workList.getChildAt(1).setVisibility(View.VISIBLE);
                    }
                    activity.workList.getChildAt(0).setVisibility(View.VISIBLE);
                }
            }
        }
        else if(Config.User.menu.get(position).getIndex() == 4) {
            // Indexes 4 to 7 repeat the identical trim on equipList, materialsList, approvalList
            // and energyList respectively. Each list must be non-null when its entry is tapped.
            if(activity.equipList.getChildCount() == 4) {
                activity.equipList.removeViewAt(3);
                activity.equipList.removeViewAt(2);
                if (ViewUtils.hasGrant(Config.User.menu.get(position), "A")) {
                    activity.equipList.getChildAt(1).setVisibility(View.VISIBLE);
                }
                activity.equipList.getChildAt(0).setVisibility(View.VISIBLE);
            }
            else if(activity.equipList.getChildCount() == 3) {
                activity.equipList.removeViewAt(2);
                if (ViewUtils.hasGrant(Config.User.menu.get(position), "A")) {
                    activity.equipList.getChildAt(1).setVisibility(View.VISIBLE);
                }
                activity.equipList.getChildAt(0).setVisibility(View.VISIBLE);
            }
        }
        else if(Config.User.menu.get(position).getIndex() == 5) {
            if(activity.materialsList.getChildCount() == 4) {
                activity.materialsList.removeViewAt(3);
                activity.materialsList.removeViewAt(2);
                if (ViewUtils.hasGrant(Config.User.menu.get(position), "A")) {
                    activity.materialsList.getChildAt(1).setVisibility(View.VISIBLE);
                }
                activity.materialsList.getChildAt(0).setVisibility(View.VISIBLE);
            }
            else if(activity.materialsList.getChildCount() == 3) {
                activity.materialsList.removeViewAt(2);
                if (ViewUtils.hasGrant(Config.User.menu.get(position), "A")) {
                    activity.materialsList.getChildAt(1).setVisibility(View.VISIBLE);
                }
                activity.materialsList.getChildAt(0).setVisibility(View.VISIBLE);
            }
        }
        else if(Config.User.menu.get(position).getIndex() == 6) {
            if(activity.approvalList.getChildCount() == 4) {
                activity.approvalList.removeViewAt(3);
                activity.approvalList.removeViewAt(2);
                if (ViewUtils.hasGrant(Config.User.menu.get(position), "A")) {
                    activity.approvalList.getChildAt(1).setVisibility(View.VISIBLE);
                }
                activity.approvalList.getChildAt(0).setVisibility(View.VISIBLE);
            }
            else if(activity.approvalList.getChildCount() == 3) {
                activity.approvalList.removeViewAt(2);
                if (ViewUtils.hasGrant(Config.User.menu.get(position), "A")) {
                    activity.approvalList.getChildAt(1).setVisibility(View.VISIBLE);
                }
                activity.approvalList.getChildAt(0).setVisibility(View.VISIBLE);
            }
        }
        else if(Config.User.menu.get(position).getIndex() == 7) {
            if(activity.energyList.getChildCount() == 4) {
                activity.energyList.removeViewAt(3);
                activity.energyList.removeViewAt(2);
                if (ViewUtils.hasGrant(Config.User.menu.get(position), "A")) {
                    activity.energyList.getChildAt(1).setVisibility(View.VISIBLE);
                }
                activity.energyList.getChildAt(0).setVisibility(View.VISIBLE);
            }
            else if(activity.energyList.getChildCount() == 3) {
                activity.energyList.removeViewAt(2);
                if (ViewUtils.hasGrant(Config.User.menu.get(position), "A")) {
                    activity.energyList.getChildAt(1).setVisibility(View.VISIBLE);
                }
                activity.energyList.getChildAt(0).setVisibility(View.VISIBLE);
            }
        }
        // 컨텐츠 부분
        activity.viewPager.setCurrentItem(position);
        // Reached for every tap, including an index outside 0 to 7, which skips every reset but
        // still switches the page and updates the listener.
        host.listener.setIndexMenu(position);

        // The host's parent must be a RelativeLayout; that parent is the drawer view that
        // closeDrawer closes.
        host.drawerLayout.closeDrawer((RelativeLayout)host.getParent());
    }
}
