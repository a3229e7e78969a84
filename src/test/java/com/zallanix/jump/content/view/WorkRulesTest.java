/*
 * Robolectric tests that drive the work-order list and detail screens through their real views,
 * reaching controls by child position or by listener class, opening pickers and dialogs and
 * choosing rows from them. After each click, AppHarness.idle() runs the queued work so that lists,
 * toasts, alerts and stored records have settled before the asserts read them. The page, dialog,
 * find, button, open and record lookups come from WorkJobsTest; pick, newOrder and clickWith wrap
 * those same steps for this class.
 */
package com.zallanix.jump.content.view;

import static com.zallanix.jump.content.view.WorkJobsTest.button;
import static com.zallanix.jump.content.view.WorkJobsTest.dialog;
import static com.zallanix.jump.content.view.WorkJobsTest.find;
import static com.zallanix.jump.content.view.WorkJobsTest.open;
import static com.zallanix.jump.content.view.WorkJobsTest.page;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.android.internal.view.menu.ContextMenuBuilder;
import com.zallanix.jump.AppHarness;
import com.zallanix.jump.content.activity.ContentActivity;
import com.zallanix.jump.content.vo.WorkVO;
import com.zallanix.jump.custom_widget.CustomButton;
import com.zallanix.jump.custom_widget.CustomEditText;
import com.zallanix.jump.custom_widget.CustomTextView;
import com.zallanix.jump.util.Config;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import app.layout.EquipSearchRow;
import app.layout.WorkButtonRow;
import app.layout.WorkOrderRowLayout;
import app.ui.LaborEditDialog;
import app.ui.ListSearchClickListener;
import app.ui.LovDialog;
import app.ui.LovSearchDialog;
import app.ui.OpenTreeClickListener;
import app.ui.ResetListener;
import app.ui.TreeDialog;
import app.ui.VendorListDialog;
import app.ui.WorkDetailView;

/** The rules and error paths the work-order jobs rest on: list filters, pickers, checks, refusals. */
@RunWith(RobolectricTestRunner.class)
public class WorkRulesTest {

    /**
     * Builds the row for a data position, then clicks it and idles so the listener's work has
     * landed. ListView positions count header views, so the header count is added to get the list
     * position. The data position itself is passed as the id. Example: with one header, data item
     * 0 is list position 1.
     */
    static void pick(ListView list, int position) {
        View row = list.getAdapter().getView(position + list.getHeaderViewsCount(), null, list);
        list.performItemClick(row, position + list.getHeaderViewsCount(), position);
        AppHarness.idle();
    }

    /**
     * Opens a fresh list page and starts a new order from it through WorkJobsTest.
     */
    static WorkDetailView newOrder() {
        return WorkJobsTest.newOrder(page());
    }

    /**
     * Clicks every view whose click listener is an instance of the given class, searching depth
     * first, and does not look inside a view it has clicked. This reaches a dialog button by its
     * listener type rather than by its place in the layout. If nothing matches, nothing is clicked
     * and the later asserts fail.
     */
    static void clickWith(View root, Class<?> listener) {
        if (listener.isInstance(shadowOf(root).getOnClickListener())) {
            root.performClick();
            return;
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                clickWith(((ViewGroup) root).getChildAt(i), listener);
            }
        }
    }

    @Test
    public void statusTabsSplitClosedFromOpenOrders() {
        // The view at index 1 beside each date button is clicked before the tabs are switched; the
        // later assert needs order 5004 to fall inside the resulting date filter.
        WorkList list = page();
        ((ViewGroup) list.fromDateButton.getParent()).getChildAt(1).performClick();
        ((ViewGroup) list.toDateButton.getParent()).getChildAt(1).performClick();
        // Tab 1 must hold only WOC or WOX statuses, and tab 2 only WON or WOE.
        list.statusButtons[1].performClick();
        AppHarness.idle();
        // Requiring a known order here, and a non-empty list for tab 2, keeps the status loops
        // from passing on an empty list.
        assertTrue(list.itemList.stream().anyMatch(w -> w.getWoNo().equals("5004")));
        for (WorkVO work : list.itemList) {
            assertTrue(work.getWoStatus(), work.getWoStatus().matches("WOC|WOX"));
        }
        list.statusButtons[2].performClick();
        AppHarness.idle();
        assertFalse(list.itemList.isEmpty());
        for (WorkVO work : list.itemList) {
            assertTrue(work.getWoStatus(), work.getWoStatus().matches("WON|WOE"));
        }
    }

    @Test
    public void searchWithoutMatchesSaysSo() {
        WorkList list = page();
        // The search trigger is the second child of the search input's grandparent. With no match,
        // the list stays empty and app_msg056 is the last toast.
        list.searchInput.setText("no such order");
        ((ViewGroup) list.searchInput.getParent().getParent()).getChildAt(1).performClick();
        AppHarness.idle();
        assertTrue(list.itemList.isEmpty());
        assertEquals(Config.app_msg056, AppHarness.lastToast());
    }

    @Test
    public void managerPickerFiltersTheList() {
        WorkList list = page();
        ((View) list.managerText.getParent()).performClick();
        AppHarness.idle();
        LovDialog users = dialog(LovDialog.class);
        int park = -1;
        // Keeps the last index whose code is U003, or -1 if there is none.
        for (int i = 0; i < users.items.size(); i++) {
            park = users.items.get(i).getCode().equals("U003") ? i : park;
        }
        // Picking stores the chosen code as the manager text's tag. The search that follows
        // filters on that tag, so every row must carry the picked manager's name.
        pick(users.listView, park);
        assertEquals("U003", list.managerText.getTag());
        ((ViewGroup) list.searchInput.getParent().getParent()).getChildAt(1).performClick();
        AppHarness.idle();
        assertFalse(list.itemList.isEmpty());
        for (WorkVO work : list.itemList) {
            assertEquals("Park", work.getMngUserName());
        }
    }

    @Test
    public void vendorSearchFillsTheVendorFields() {
        WorkDetailView detail = newOrder();
        // The third child of the order row opens the vendor dialog, which starts with two vendors.
        find(detail, WorkOrderRowLayout.class).getChildAt(2).performClick();
        AppHarness.idle();
        VendorListDialog vendors = dialog(VendorListDialog.class);
        assertEquals(2, vendors.vendors.size());
        // a further page, with the list laid out while it loads
        vendors.loadList();
        // A fixed 480 by 800 measure and layout give the list a real size, so that it builds rows
        // while the further page from loadList arrives.
        vendors.vendorList.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        vendors.vendorList.layout(0, 0, 480, 800);
        AppHarness.idle();
        vendors.descInput.setText("Blue");
        // The search button is found by its ListSearchClickListener. The Blue description filter
        // leaves one vendor, and picking it copies that vendor's number and description into the
        // order's fields.
        clickWith(vendors.getWindow().getDecorView(), ListSearchClickListener.class);
        AppHarness.idle();
        assertEquals(1, vendors.vendors.size());
        pick(vendors.vendorList, 0);
        assertEquals("V2", ((CustomEditText) detail.views.get("vendorNo")).getText().toString());
        assertEquals("Blue Parts", ((CustomEditText) detail.views.get("vendorDesc")).getText().toString());
    }

    @Test
    public void completeChecksThePeriod() {
        WorkDetailView detail = newOrder();
        CustomButton from = (CustomButton) detail.views.get("workDateFrom");
        CustomButton to = (CustomButton) detail.views.get("workDateTo");
        from.setText("2030-01-02 10:00");
        to.setText("2030-01-02 10:00");
        // Button 4 of the detail bar is the action this test treats as complete. With equal start
        // and end times it is refused by a common_cmsg009 toast, and no alert is shown.
        button(detail, 4).performClick();
        AppHarness.idle();
        assertEquals(Config.common_cmsg009, AppHarness.lastToast());
        assertNull(AppHarness.latestAlert());

        // An end 23 hours after the start passes the period check and raises the work_msg019 alert
        // instead.
        to.setText("2030-01-03 09:00");
        button(detail, 4).performClick();
        AppHarness.idle();
        assertEquals(Config.work_msg019, shadowOf(AppHarness.latestAlert()).getMessage());
    }

    @Test
    public void closedOrderOffersNoActions() {
        WorkList list = page();
        // Order 5004 is reached through the Fan search text together with the click beside the
        // from-date button.
        list.searchInput.setText("Fan");
        ((ViewGroup) list.fromDateButton.getParent()).getChildAt(1).performClick();
        ((ViewGroup) list.searchInput.getParent().getParent()).getChildAt(1).performClick();
        AppHarness.idle();
        WorkDetailView detail = open(list, "5004");
        ViewGroup root = (ViewGroup) detail.getChildAt(0);
        // The root's last child is the action bar. For a closed order it is gone and empty, and
        // the start-date button is disabled.
        ViewGroup bar = (ViewGroup) root.getChildAt(root.getChildCount() - 1);
        assertEquals(View.GONE, bar.getVisibility());
        assertEquals(0, bar.getChildCount());
        assertFalse(((CustomButton) detail.views.get("workDateFrom")).isEnabled());
    }

    @Test
    public void laborNeedsAWorkerAndASavedOrder() {
        WorkDetailView detail = newOrder();
        find(detail, WorkButtonRow.class).getChildAt(1).performClick();
        AppHarness.idle();
        LaborEditDialog labor = dialog(LaborEditDialog.class);
        // The first bar button saves the labor entry. With no worker filled in, the toast is
        // work_labor followed by app_msg058.
        labor.buttonBar.getChildAt(0).performClick();
        AppHarness.idle();
        assertEquals(Config.work_labor + Config.app_msg058, AppHarness.lastToast());

        ((CustomEditText) labor.viewMap.get("userId")).setText("U003");
        ((CustomEditText) labor.viewMap.get("userName")).setText("Park");
        // With a worker id and name filled in, the worker check passes. The order was opened new
        // and never saved, and the test expects the refusal toast.
        labor.buttonBar.getChildAt(0).performClick();
        AppHarness.idle();
        assertEquals("This work order can no longer be changed.", AppHarness.lastToast());
    }

    @Test
    public void equipmentSearchNarrowsToATreeBranch() {
        WorkDetailView detail = newOrder();
        // The third child of the equipment row opens the LOV search dialog, and its
        // OpenTreeClickListener button opens the tree dialog.
        find(detail, EquipSearchRow.class).getChildAt(2).performClick();
        AppHarness.idle();
        LovSearchDialog search = dialog(LovSearchDialog.class);
        clickWith(search.getWindow().getDecorView(), OpenTreeClickListener.class);
        AppHarness.idle();
        TreeDialog tree = dialog(TreeDialog.class);
        ((ViewGroup) tree.treeLayout.getChildAt(1)).getChildAt(1).performClick();
        AppHarness.idle();
        AppHarness.findText(tree.treeLayout, "Line A").performClick();
        assertEquals("1100", search.treeText.getTag());

        // After the ResetListener click the list must still be limited to the chosen branch: every
        // code must be 1100 to 1103. Picking 1101 fills the order's equipment number.
        clickWith(search.getWindow().getDecorView(), ResetListener.class);
        AppHarness.idle();
        assertFalse(search.lovList.isEmpty());
        int pump = -1;
        for (int i = 0; i < search.lovList.size(); i++) {
            assertTrue(search.lovList.get(i).getCode().matches("110[0-3]"));
            pump = search.lovList.get(i).getCode().equals("1101") ? i : pump;
        }
        pick(search.listView, pump);
        assertEquals("1101", ((CustomEditText) detail.views.get("equipNo")).getText().toString());
    }

    @Test
    public void codeMenuPicksTheWorkType() {
        WorkDetailView detail = newOrder();
        ContentActivity activity = (ContentActivity) detail.getContext();
        CustomTextView type = (CustomTextView) detail.views.get("woType");
        View anchor = (View) type.getParent();
        anchor.performClick();
        // The test builds the context menu itself and passes it to the activity's own create and
        // select callbacks, with the type text's parent as the anchor.
        ContextMenuBuilder menu = new ContextMenuBuilder(activity);
        activity.onCreateContextMenu(menu, anchor, null);
        // Menu item 2 is expected to correspond to wo_type entry 1, which is set as the text's tag
        // and shown as its text.
        activity.onContextItemSelected(menu.getItem(2));
        assertEquals(Config.wo_type.get(1), type.getTag());
        assertEquals(Config.wo_type.get(1).getText(), type.getText().toString());

        // Saving with button 0 and confirming must store that entry's key as the record's woType.
        button(detail, 0).performClick();
        WorkJobsTest.confirm();
        assertEquals(Config.wo_type.get(1).getKey(), WorkJobsTest.record(detail.work.getWoNo()).get("woType"));
    }
}
