/*
 * Lets the user pick one node from a server-loaded tree, then writes the picked text and tree id
 * into the given target view. onCreate adds a root row and calls loadTree, whose reply reaches
 * loadHandler, which inserts the returned items as indented rows beneath the requesting row. A
 * folder icon click calls loadTree when its tag is true and collapseNode when false; collapseNode
 * removes the descendant rows, so re-expanding fetches again. Rows sit flat in one vertical
 * layout, and nesting exists only in view tags.
 */
package app.ui;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.View;
import android.view.View.MeasureSpec;
import android.view.ViewGroup;
import android.view.ViewGroup.LayoutParams;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;
import android.widget.AbsListView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import app.layout.ViewUtils;
import app.widget.ScrollableContainer;
import app.log.AppLog;

import com.zallanix.jump.R;
import com.zallanix.jump.content.thread.WorkThread;
import com.zallanix.jump.content.vo.WorkVO;
import com.zallanix.jump.custom_widget.CustomTextView;
import com.zallanix.jump.server.PageURL;
import com.zallanix.jump.util.Config;
import com.zallanix.jump.util.Function;

import java.util.HashMap;
import java.util.List;

public class TreeDialog extends Dialog {

    /**
     * This is the id of the fixed top row. Requests made for it omit parentNode, and its folder
     * icons get no click listener.
     */
    public static final int ROOT_ID = 0;

    public Context context;

    public DisplayMetrics metrics;

    public String title;

    public CustomTextView targetView;

    public LinearLayout treeLayout;

    /**
     * Holds the node id whose row a reply is expanded under. Folder clicks set it, and loadTree's
     * reply handler restores it.
     */
    public int selectedNodeId = -1;

    /**
     * Counter for local row ids that only grows, so ids stay unique even after collapsed rows are
     * removed and loaded again.
     */
    public int nextNodeId = -1;

    /**
     * Tree id of the last clicked folder, sent as parentNode for any request whose selected node
     * is not the root.
     */
    public String parentNodeId = "";

    public TreeDialog(Context context, CustomTextView targetView, String title, String value) {
        super(context);
        this.context = context;
        this.targetView = targetView;
        this.title = title;

        metrics = context.getResources().getDisplayMetrics();
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        InputMethodManager imm = (InputMethodManager)context.getSystemService(Context.INPUT_METHOD_SERVICE);
        int space = (metrics.widthPixels*14)/800;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        LinearLayout backPanel = new LinearLayout(context);
        LinearLayout.LayoutParams centerLayoutParams = new LinearLayout.LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT);
        backPanel.setLayoutParams(centerLayoutParams);
        backPanel.setOrientation(LinearLayout.VERTICAL);

        LinearLayout headerLayout = new LinearLayout(context);
        LinearLayout.LayoutParams lp1 = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.FILL_PARENT,
                100*metrics.heightPixels/1260);
        headerLayout.setLayoutParams(lp1);
        headerLayout.setBackgroundColor(Color.parseColor(Config.internetState == 1?"#FF8B3626":"#FF444444"));
        headerLayout.setOrientation(LinearLayout.HORIZONTAL);
        {
            CustomTextView titleView = new CustomTextView(context);
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.MATCH_PARENT);
            lp.weight = 10;
            titleView.setLayoutParams(lp);
            ViewUtils.setViewPadding(metrics.widthPixels, 20, 800, titleView, 0, 0, 0, 16);
            titleView.setText(title);
            titleView.setTextColor(Color.parseColor("#FFFFFFFF"));
            titleView.setTextSize(0, titleView.getTextSize()*1.1f);
            headerLayout.addView(titleView);

            ImageView iv = new ImageView(context);
            LinearLayout.LayoutParams lp2 = new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.MATCH_PARENT);
            lp2.weight = 2;
            iv.setLayoutParams(lp2);
            iv.setImageResource(R.drawable.dialog_header_clear_btn);
            iv.setOnClickListener(new DialogDismissClickListener(this));
            headerLayout.addView(iv);
        }
        backPanel.addView(headerLayout);

        LinearLayout bodyLayout = new LinearLayout(context);
        bodyLayout.setLayoutParams(new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        bodyLayout.setOrientation(LinearLayout.VERTICAL);
        bodyLayout.setBackgroundColor(Color.parseColor("#FFF9F9F9"));

        { // 트리부분 스크롤
            ScrollableContainer tree_scroll = new ScrollableContainer(context);
            LinearLayout.LayoutParams dSLP = new LinearLayout.LayoutParams(metrics.widthPixels*728/800, metrics.heightPixels*900/1260);
            tree_scroll.setLayoutParams(dSLP);
            bodyLayout.addView(tree_scroll);

            {
                treeLayout = new LinearLayout(context);
                FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
                treeLayout.setLayoutParams(lp);
                treeLayout.setOrientation(LinearLayout.VERTICAL);
                treeLayout.setPadding(0,0,0,metrics.heightPixels*30/1260);
                treeLayout.setClipChildren(false);
                treeLayout.setClipToPadding(false);
                tree_scroll.addView(treeLayout);

            }
        }

        backPanel.addView(bodyLayout);

        setContentView(backPanel);

        treeLayout.setClipChildren(false);
        treeLayout.setClipToPadding(false);

        // The root row is level 0 and a folder, so its icons carry tag true and the first reply
        // expands it. nextNodeId starts at 0, so the first child gets id 1.
        treeLayout.addView(createTreeRow(0, "Tree", ROOT_ID, "", "Y", false));
        selectedNodeId = ROOT_ID;
        nextNodeId = ROOT_ID;
        loadTree();
    }

    // Function to create each tree row layout
    public final View createTreeRow(int level, final String text, final int nodeId, final String treeId, String isFolder, boolean isStrike)
    {
        // Row children come in a fixed order that loadHandler and collapseNode index directly.
        // Child 0 is the indent spacer with the level tag, 1 the folder arrow, 2 the type icon and
        // 3 the label with the tree id tag.
        LinearLayout treeRow = new LinearLayout(context);
        treeRow.setLayoutParams(new AbsListView.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        treeRow.setOrientation(LinearLayout.HORIZONTAL);
        treeRow.setTag(nodeId);
        treeRow.setClickable(true);
        treeRow.setClipChildren(false);
        treeRow.setClipToPadding(false);
        treeRow.setPadding(metrics.widthPixels*20/800, metrics.heightPixels*14/1260, metrics.widthPixels*20/800, 0);
        treeRow.measure(MeasureSpec.makeMeasureSpec(0,MeasureSpec.UNSPECIFIED), MeasureSpec.makeMeasureSpec(0,MeasureSpec.UNSPECIFIED));

        // layout for indentation
        LinearLayout layIndent = new LinearLayout(context);
        // The per-level width is computed before multiplying by level. On a 1080 px wide screen,
        // 1080*60/800 = 81, so level 2 indents by 162 px.
        layIndent.setLayoutParams(new LinearLayout.LayoutParams(metrics.widthPixels*60/800*level, LayoutParams.WRAP_CONTENT));
        layIndent.setTag(level);
        treeRow.addView(layIndent);

        ImageView imgFolder = new ImageView(context);
        LinearLayout.LayoutParams folderLP = new LinearLayout.LayoutParams(metrics.widthPixels*60/800, metrics.widthPixels*60/800);
        folderLP.gravity = Gravity.TOP;
        imgFolder.setLayoutParams(folderLP);
        imgFolder.setPadding(metrics.widthPixels*20/800, -metrics.widthPixels*20/800, -metrics.widthPixels*20/800, metrics.widthPixels*20/800);

        // Only the exact string "Y" makes a folder; any other value, including null, is drawn as a
        // document with no click action.
        if("Y".equals(isFolder))
        {
            imgFolder.setClickable(true);
            imgFolder.setImageResource(R.drawable.tree_close);
            // Tag true means the next click expands. loadHandler sets it to false after inserting
            // children, and collapseNode sets it back to true.
            imgFolder.setTag(true);
            if (nodeId != ROOT_ID)
            {
                imgFolder.setOnClickListener(new View.OnClickListener()
                {
                    public void onClick(View v)
                    {
                        // Both folder icons share this logic: they record this row as the
                        // selection and its tree id as the parent for the request, then branch on
                        // their own tag.
                        selectedNodeId = nodeId;
                        parentNodeId = treeId;
                        boolean toExpand = (Boolean)v.getTag();
                        if (toExpand){
                            loadTree();
                        } else {
                            collapseNode();
                        }
                    }
                });
            }
        }
        else
        {
            imgFolder.setImageResource(R.drawable.tree_none);
            imgFolder.setTag(false);
        }
        imgFolder.setScaleType(ImageView.ScaleType.FIT_XY);
        treeRow.addView(imgFolder);

        ImageView iconType = new ImageView(context);
        LinearLayout.LayoutParams iconTypeLP = new LinearLayout.LayoutParams(metrics.widthPixels*60/800, metrics.widthPixels*60/800);
        iconTypeLP.rightMargin = metrics.widthPixels*10/800;
        iconTypeLP.gravity = Gravity.TOP;
        iconType.setLayoutParams(iconTypeLP);

        if("Y".equals(isFolder))
        {
            iconType.setImageResource(R.drawable.tree_folder);
            iconType.setClickable(true);
            iconType.setTag(true);

            if (nodeId != ROOT_ID)
            {
                iconType.setOnClickListener(new View.OnClickListener()
                {
                    public void onClick(View v)
                    {
                        selectedNodeId = nodeId;
                        parentNodeId = treeId;
                        boolean toExpand = (Boolean)v.getTag();
                        if (toExpand){
                            loadTree();
                        } else {
                            collapseNode();
                        }
                    }
                });
            }
        }
        else
        {
            iconType.setImageResource(R.drawable.tree_doc);
            iconType.setTag(false);
        }
        iconType.setScaleType(ImageView.ScaleType.FIT_XY);
        treeRow.addView(iconType);

        CustomTextView lblText = new CustomTextView(context);
        lblText.setLayoutParams(new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT));
        lblText.setGravity(Gravity.BOTTOM);
        lblText.setTextColor(Color.parseColor("#FF333333"));
        lblText.setText(text);
        if(isStrike){
            lblText.setPaintFlags(lblText.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
        }
        lblText.setTag(treeId);
        lblText.setClickable(true);
        lblText.setOnClickListener(new View.OnClickListener()
        {
            public void onClick(View v)
            {
                // Any row's label, including the root's, commits the choice: its text and tree id
                // go to the target view and the dialog closes.
                targetView.setText(text);
                targetView.setTag(treeId);
                TreeDialog.this.dismiss();
            }
        });

        treeRow.addView(lblText);

        return treeRow;
    }

    public final void loadTree()
    {
        // Every request names the tree type and sends the stored auth key. parentNode is added
        // only below the root, so the first request carries no parent.
        HashMap<String, Object> values = ViewUtils.singleEntryMap("treeType", "EQUIP_TREE");
        if(selectedNodeId != ROOT_ID){
            values.put("parentNode", parentNodeId);
        }
        values.put("authKey", Function.getStringData(context, "JUMP_LOG", "authKey"));

        // The reply is placed under the node selected when this request was sent.
        final int requestNodeId = selectedNodeId;
        // A Handler created without a Looper argument runs on the thread that called loadTree.
        // Restoring selectedNodeId here overrides any click made while the request was pending, so
        // loadHandler looks for the requesting row.
        Handler replyHandler = new Handler()
        {
            @Override
            public void handleMessage(Message msg)
            {
                selectedNodeId = requestNodeId;
                loadHandler.handleMessage(msg);
            }
        };
        // The same message code 700012 is the only case loadHandler acts on; it ignores other
        // codes.
        new WorkThread(context, PageURL.MTREE, 700012, values, replyHandler).start();
    }

    /**
     * An arg1 of 0 carries a String shown as a toast, and an arg1 of 1 carries a List of WorkVO to
     * insert; other arg1 values do nothing.
     */
    public Handler loadHandler = new Handler()
    {
        @Override
        public void handleMessage(Message msg)
        {
            super.handleMessage(msg);
            switch (msg.what)
            {
                case 700012:
                    if(msg.arg1 == 0){
                        Function.setToast(context, (String)msg.obj);
                    } else if(msg.arg1 == 1){
                        List<WorkVO> treeList = (List<WorkVO>)msg.obj;
                        // An empty reply leaves the parent collapsed with its expand tag still
                        // true, so the next click sends the request again.
                        if (treeList.size()>0)
                        {
                            int rowNum = 0;
                            int level = 0;
                            //선택한 부분과 like nodeid 고르는 걸로 하기
                            for(int i=0;i<treeLayout.getChildCount();i++){
                                // Row tags are Integers, compared here through their decimal text.
                                // If no row matches, or the parent is already expanded, nothing
                                // is inserted.
                                boolean isParent = treeLayout
                                        .getChildAt(i).getTag()
                                        .toString().equals(selectedNodeId+"");
                                if (!isParent){
                                    continue;
                                }
                                // A false tag on child 1 means this row is already expanded or is
                                // not a folder, so the reply is dropped rather than inserting rows
                                // twice.
                                if (!(Boolean)((LinearLayout)treeLayout.getChildAt(i)).getChildAt(1).getTag()){
                                    return;
                                }
                                // Children are inserted starting directly below the parent row.
                                rowNum = i+1;

                                // Setting parent node to be expanded
                                ((ImageView)((LinearLayout)treeLayout.getChildAt(i)).getChildAt(1)).setImageResource(R.drawable.tree_open);
                                ((LinearLayout)treeLayout.getChildAt(i)).getChildAt(1).setTag(false);
                                ((LinearLayout)treeLayout.getChildAt(i)).getChildAt(2).setTag(false);

                                // Updating indentation level according to that of parent node
                                level = ((Integer)((LinearLayout)treeLayout.getChildAt(i)).getChildAt(0).getTag());
                                AppLog.log("depth", level+"");
                                level++;
                                break;
                            }

                            // rowNum stays 0 only when no row matched, because a match always sets
                            // it to at least 1.
                            if (rowNum == 0){
                                return;
                            }

                            for (int z = 0; z < treeList.size(); z++)
                            {
                                WorkVO treeVO = treeList.get(z);

                                if(treeVO != null){
                                    // Each non-null item gets the next local id; null entries are
                                    // skipped without using one.
                                    nextNodeId++;
                                    // Equipment status "X" is the only value drawn with
                                    // strikethrough.
                                    treeVO.setIsStrike(("X".equals(treeVO.getEquipStatus()))?true:false);
                                    // Item z goes to index rowNum+z, counted from the row just
                                    // below the parent.
                                    treeLayout.addView(createTreeRow(level, treeVO.getTreeText(), nextNodeId, treeVO.getTreeId(), treeVO.getIsFolder(), treeVO.getIsStrike()), rowNum+z);
                                }
                            }
                        }
                    }
                    break;

            }
        }
    };

    // Function to collapse the expanded node
    public void collapseNode()
    {
        // Closes the row whose id equals selectedNodeId and removes each following row indented
        // deeper than it, stopping at the first row at the same or a shallower level.
        int level = 0;

        // deleting all the child nodes in the main tree for that expanded node
        int rowNum = 0;
        //선택한 부분과 like nodeid 고르는 걸로 하기
        for(int i=0;i<treeLayout.getChildCount();i++){
            boolean isParent = treeLayout
                    .getChildAt(i).getTag()
                    .toString().equals(selectedNodeId+"");
            if (!isParent){
                continue;
            }
            rowNum = i;

            // Setting parent node to be collapsed
            ((ImageView)((LinearLayout)treeLayout.getChildAt(i)).getChildAt(1)).setImageResource(R.drawable.tree_close);
            ((LinearLayout)treeLayout.getChildAt(i)).getChildAt(1).setTag(true);
            ((LinearLayout)treeLayout.getChildAt(i)).getChildAt(2).setTag(true);

            // Reading the indentation level of the parent node
            level = ((Integer)((LinearLayout)treeLayout.getChildAt(i)).getChildAt(0).getTag());
            break;
        }

        // For example, a parent at level 1 followed by rows at levels 2, 3, 2, 1 hides those three
        // deeper rows and stops at the level 1 row. If no row matched, rowNum and level stay 0, so
        // every row after the root is removed.
        rowNum++;
        //자식 태그들만 없애기
        while (rowNum < treeLayout.getChildCount() &&
                level < ((Integer)((LinearLayout)treeLayout.getChildAt(rowNum)).getChildAt(0).getTag()))
        {
            // Rows are only hidden in this pass; removing them inside the while loop would shift
            // the indices that rowNum walks.
            treeLayout.getChildAt(rowNum).setVisibility(View.GONE);
            rowNum++;
        }

        // The removal pass starts at 1, so the root row is never removed, and it steps i back
        // after each removal because the next row shifts into index i.
        for(int i=1; i<treeLayout.getChildCount(); i++) {
            if (treeLayout.getChildAt(i).getVisibility() == View.GONE) {
                treeLayout.removeViewAt(i);
                i--;
            }
        }
    }
}
