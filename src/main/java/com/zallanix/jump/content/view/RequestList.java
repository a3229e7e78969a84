/*
 * Shows a paged list of work requests with a search header, and swaps the list for a
 * WoRequestDetailView when a row is tapped, a new request is started or a QR code is scanned.
 * loadList sends a page request on a RequestThread, and the reply returns to the handler as
 * message 200000, which appends rows, moves the page counters, shows toasts and applies button
 * grants. Opening a row runs a chain of replies: requestDetail (200001), then two FileThread file
 * requests (100002, 100004), and the last builds the detail view from both file lists. The
 * handler, listeners and adapter all share the items list, the page counters and the loading and
 * reloading flags. initViews must run after the layout's children exist, because it binds child 0
 * as the ListView and child 1 as the button bar.
 */
package com.zallanix.jump.content.view;


import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;

import app.layout.ViewUtils;

import com.zallanix.jump.R;
import com.zallanix.jump.content.activity.ContentActivity;
import com.zallanix.jump.content.thread.FileThread;
import com.zallanix.jump.content.thread.RequestThread;
import com.zallanix.jump.content.vo.FileVO;
import com.zallanix.jump.content.vo.QRcodeVO;
import com.zallanix.jump.content.vo.RequestVO;
import com.zallanix.jump.custom_widget.CustomButton;
import com.zallanix.jump.custom_widget.CustomEditText;
import com.zallanix.jump.custom_widget.CustomTextView;
import com.zallanix.jump.server.PageURL;
import com.zallanix.jump.util.Config;
import com.zallanix.jump.util.Function;

import app.ui.FilterableLayout;
import app.ui.WoRequestDetailView;
import app.ui.ShowKeyboardClickListener;
import app.ui.ClearTextClickListener5;
import app.ui.RequestListResetListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import app.log.AppLog;

/**
 * Children 0 and 1 are the list and the button bar; detail views are added after them as child 2
 * and sometimes child 3, and each new detail opening removes those first.
 */
public class RequestList extends FilterableLayout {
    public Context context;

    public Handler handler;

    public DisplayMetrics metrics;
    /**
     * Side margin scaled against an 800-pixel-wide base with integer division; a 1080-pixel-wide
     * screen gives 14 * 1080 / 800 = 18.
     */
    public int margin = 0;

    public ListView listView;
    public RequestAdapter adapter;

    /**
     * Rows held across every loaded page; the list reply appends to it and getListData clears it
     * only when a filter is active.
     */
    public List<RequestVO> items;
    /**
     * Holds the files from the second file request (doc type WOACC), set by the 100004 reply.
     */
    public List<FileVO> fileList;
    /**
     * Holds the files from the first file request (doc type WOREQ), set by the 100002 reply and
     * passed to the detail view before fileList.
     */
    public List<FileVO> accFileList;

    public CustomEditText searchInput;
    public LinearLayout buttonBar;
    public CustomButton newButton;
    public CustomButton qrButton;

    public InputMethodManager inputMethodManager;

    /**
     * The tapped row's three text views, captured in onItemClick and handed to the detail view
     * built by the 100004 reply.
     */
    public CustomTextView reqNoView;
    public CustomTextView acceptByView;
    public CustomTextView statusView;

    public String filterText;

    /**
     * Set by the 200001 reply; both file requests read its request number as the object number.
     */
    public RequestVO selectedRequest;

    /**
     * Next page to request; it starts at 1 and rises only when a page comes back with rows.
     */
    public int pageNum = 1;
    /**
     * totalCount is taken from arg2 on page 1 only and loadedCount adds up the rows received; the
     * scroll listener stops paging once loadedCount reaches totalCount.
     */
    public int totalCount = 0;
    public int loadedCount = 0;

    /**
     * -1 means nothing to open; 0 opens a blank request filled with the equipment params once the
     * list loads; a positive value opens that request's detail.
     */
    public int reqNo = -1;
    public String equipNoParam = "";
    public String equipDescParam = "";

    public boolean filterUsable = false;
    /**
     * While reloading is true, the next list reply removes open detail views, shows the list again
     * and suppresses the page toasts.
     */
    public boolean reloading = false;
    public boolean atBottom = false;
    public boolean showPageToast = true;
    /**
     * True from loadList until the list reply arrives; it blocks further page loads and makes
     * getCount report placeholder rows.
     */
    public boolean loading = false;
    public static final int ZERO_VALUE = 0;

    public RequestList(Context context, AttributeSet attrs) {
        super(context, attrs);

        // A Handler built with no looper argument binds to the thread that constructs this view,
        // so replies from the worker threads run there; arg1 0 carries an error text in obj and
        // arg1 1 carries data.
        handler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                switch (msg.what) {
                case 200000:
                    //workorder request list view
                    Function.closeDialog();
                    // Cleared first so the scroll listener can ask for the next page and the
                    // adapter stops counting placeholder rows.
                    loading = false;
                    if (reloading) {
                        // The higher index is removed first so that index 2 still points at a
                        // detail view when it is removed in turn.
                        if (getChildCount() == 4) {
                            removeViewAt(3);
                            removeViewAt(2);
                        } else if (getChildCount() == 3) {
                            removeViewAt(2);
                        }

                        // The button bar comes back only when the current menu entry holds grant
                        // "A"; the list itself is always shown again.
                        if (ViewUtils.hasGrant(Config.User.menu.get(((ContentActivity)RequestList.this.context).currentMenuPosition), "A")) {
                            getChildAt(1).setVisibility(View.VISIBLE);
                        }
                        getChildAt(0).setVisibility(View.VISIBLE);
                    }
                    switch (msg.arg1) {
                    case 0:
                        Function.setToast(RequestList.this.context, (String)msg.obj);
                        break;
                    case 1:
                        List<RequestVO> list = (List<RequestVO>) msg.obj;
                        // Example: page 1 returns 20 rows with arg2 53, so loadedCount becomes 20,
                        // totalCount 53 and pageNum 2; scrolling then loads pages 2 and 3 until
                        // loadedCount reaches 53.
                        if (list.size() > 0) {
                            loadedCount += list.size();
                            for (int i=0; i<list.size(); i++) {
                                items.add(list.get(i));
                            }
                            // On page 1, arg2 carries the server's total row count.
                            if (pageNum == 1) {
                                totalCount = msg.arg2;
                            }
                            // When toasts are switched off or a request is waiting to open, the
                            // toast is skipped and showPageToast is set back to true, so a
                            // suppression lasts for one page only.
                            if (showPageToast && getReqNo() == -1) {
                                if (pageNum == 1) {
                                    // The page-1 count toast shows only for the menu entry whose
                                    // index is 1, and never during a reload.
                                    if (Config.User.menu.get(((ContentActivity)context).currentMenuPosition).getIndex() == 1) {
                                        if (!reloading) {
                                            ViewUtils.appendAndToast(new StringBuilder().append(msg.arg2).append(" "), Config.app_msg044, context);
                                        }
                                    }
                                } else {
                                    if (!reloading) {
                                        ViewUtils.appendAndToast(new StringBuilder().append(pageNum).append(" "), Config.app_msg055, context);
                                    }
                                }
                            } else {
                                showPageToast = true;
                            }
                            pageNum = pageNum + 1;
                        } else {
                            // An empty reply leaves pageNum unchanged; on page 1 it may show the
                            // no-data toast.
                            if (pageNum == 1) {
                                if (Config.User.menu.get(((ContentActivity)context).currentMenuPosition).getIndex() == 1&& getReqNo() == -1) {
                                    if (!reloading) {
                                        Function.setToast(context, Config.app_msg056);
                                    }
                                    showPageToast = true;
                                }
                            }
                        }

                        // The adapter is created on the first reply and later only notified, so
                        // the list keeps its scroll position while pages are appended.
                        if (adapter == null) {
                            adapter = new RequestAdapter();
                            listView.setAdapter(adapter);
                        } else {
                            adapter.notifyDataSetChanged();
                        }

                        // Cleared after the toast checks so that only this one reply is treated as
                        // a reload.
                        reloading = false;

                        // A pending request opens only after the rows have arrived, so the list
                        // underneath is already filled when the detail view closes.
                        if (getReqNo() > -1) {
                            if (getReqNo() == 0) {
                                listView.setVisibility(View.GONE);
                                buttonBar.setVisibility(View.GONE);
                                RequestVO vo = new RequestVO();
                                vo.setEquipNo(getEquipNoParam());
                                vo.setEquipDesc(getEquipDescParam());
                                WoRequestDetailView detailView = new WoRequestDetailView(RequestList.this.context, vo, new ArrayList<FileVO>(), new ArrayList<FileVO>());
                                detailView.buildView();
                                addView(detailView);
                                // Emptied after use so that a later blank request does not take up
                                // this equipment.
                                setEquipNoParam("");
                                setEquipDescParam("");
                            } else {
                                requestDetail(RequestList.this, Integer.toString(getReqNo()));
                            }

                            // Reset so the next page reply does not open the same request again.
                            setReqNo(-1);
                        }

                        // The grant checks hide the buttons only while the list is visible,
                        // leaving them as they are while a detail view is shown.
                        if (!Function.getButtonGrant("WOREQ_LIST", "NEW")) {
                            if (listView.getVisibility() == View.VISIBLE) {
                                newButton.setVisibility(View.GONE);
                            }
                        }
                        if (!Function.getButtonGrant("WOREQ_LIST", "QRCREATE")) {
                            if (listView.getVisibility() == View.VISIBLE) {
                                qrButton.setVisibility(View.GONE);
                            }
                        }

                        // The bar is hidden when both buttons are gone, and shown again only while
                        // the list is visible.
                        if (newButton.getVisibility() == View.GONE && qrButton.getVisibility() == View.GONE) {
                            buttonBar.setVisibility(View.GONE);
                        } else if (listView.getVisibility() == View.VISIBLE) {
                            buttonBar.setVisibility(View.VISIBLE);
                        }
                    }
                    break;
                case 200001:
                    //workorder request data
                    switch (msg.arg1) {
                    case 0:
                        // The progress dialog closes here only on error; on success it stays open
                        // through both file requests until the 100004 reply closes it.
                        Function.closeDialog();
                        Function.setToast(RequestList.this.context, (String)msg.obj);
                        break;
                    case 1:
                        selectedRequest = (RequestVO) msg.obj;
                        // First file request: doc type WOREQ for the selected request's number,
                        // with the reply routed to 100002.
                        HashMap p1 = ViewUtils.singleEntryMap("strutsAction","2000");
                        ViewUtils.putStoredAndValue(RequestList.this.context, "JUMP_LOG" ,"authKey", p1,
                                "authKey","fileUploadDTO.docType", "WOREQ");
                        p1.put("fileUploadDTO.objectNo", selectedRequest.getReqNo());
                        FileThread fileThread = new FileThread(RequestList.this.context, PageURL.MFILEUPLOAD, 100002,p1, handler);
                        fileThread.start();
                        break;
                    }
                    break;
                case 100002:
                    switch (msg.arg1) {
                    case 0:
                        Function.closeDialog();
                        Function.setToast(RequestList.this.context, (String)msg.obj);
                        break;
                    case 1:
                        //workorder request file data(REQ)
                        accFileList = (List<FileVO>) msg.obj;
                        // Second file request: doc type WOACC for the same request number, with
                        // the reply routed to 100004.
                        HashMap p2 = ViewUtils.singleEntryMap("strutsAction","2000");
                        ViewUtils.putStoredAndValue(RequestList.this.context, "JUMP_LOG" ,"authKey", p2,
                                "authKey","fileUploadDTO.docType", "WOACC");
                        p2.put("fileUploadDTO.objectNo", selectedRequest.getReqNo());
                        FileThread fileThread1 = new FileThread(RequestList.this.context, PageURL.MFILEUPLOAD, 100004,p2, handler);
                        fileThread1.start();
                        break;
                    }
                    break;
                case 100004 :
                    // The last stage of the chain closes the progress dialog on both outcomes.
                    Function.closeDialog();
                    switch (msg.arg1) {
                    case 0:
                        Function.setToast(RequestList.this.context, (String)msg.obj);
                        break;
                    case 1:
                        //workorder request file(ACC)
                        fileList = (List<FileVO>) msg.obj;
                        listView.setVisibility(View.GONE);
                        buttonBar.setVisibility(View.GONE);
                        // Detail views already open are removed before the new one is added, so at
                        // most the newest detail view stays after the list and the bar.
                        if(getChildCount()==4){
                            removeViewAt(3);
                            removeViewAt(2);
                        }else if(getChildCount()==3){
                            removeViewAt(2);
                        }
                        // The row views are the ones last captured by onItemClick.
                        WoRequestDetailView detailView = new WoRequestDetailView(RequestList.this.context, selectedRequest, accFileList, fileList, reqNoView, acceptByView, statusView);
                        detailView.buildView();
                        addView(detailView);
                        break;
                    }
                    break;
                }

            }
        };

        this.context = context;
        inputMethodManager = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        metrics = getResources().getDisplayMetrics();

        margin = 14 * metrics.widthPixels / 800;

        items = new ArrayList<RequestVO>();
    }

    /**
     * Binds the child views, builds the search header and the buttons, attaches the click and
     * scroll listeners, then requests a page with the given filter.
     */
    public void initViews(String filterText) {
        listView = (ListView)getChildAt(0);

        buttonBar = (LinearLayout)getChildAt(1);
        newButton = (CustomButton)buttonBar.getChildAt(0);
        newButton.setText(Config.button_new);
        newButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listView.setVisibility(View.GONE);
                buttonBar.setVisibility(View.GONE);
                WoRequestDetailView detailView = new WoRequestDetailView(context, new RequestVO(), new ArrayList<FileVO>(), new ArrayList<FileVO>());
                detailView.buildView();
                addView(detailView);
            }
        });

        // The QR button is the button bar's child 2; child 1 is not touched here.
        qrButton = (CustomButton)buttonBar.getChildAt(2);
        qrButton.setText(Config.button_qrcreate);
        qrButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ((ContentActivity)ContentActivity.activeInstance).scanQrCode(new ContentActivity.QrResultCallback() {
                    @Override
                    public void onResult(QRcodeVO resultVO) {
                        listView.setVisibility(View.GONE);
                        buttonBar.setVisibility(View.GONE);
                        RequestVO vo = new RequestVO();
                        vo.setEquipNo(resultVO.getEquipNo());
                        vo.setEquipDesc(resultVO.getEquipDesc());
                        WoRequestDetailView detailView = new WoRequestDetailView(context, vo, new ArrayList<FileVO>(), new ArrayList<FileVO>());
                        detailView.buildView();
                        addView(detailView);
                    }
                });
            }
        });

        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams)listView.getLayoutParams();
        params.rightMargin = margin;
        params.leftMargin = margin;
        params.topMargin = margin;
        params.bottomMargin = margin;
        listView.setLayoutParams(params);

        listView.setDivider(new ColorDrawable(Color.parseColor("#FFE9E9E9")));
        listView.setDividerHeight(margin);
        listView.setBackgroundColor(Color.parseColor("#FFFFFFFF"));
        listView.setSelector(R.drawable.list_selector);

        LinearLayout header = new LinearLayout(context);
        // Header height scales against a 1260-pixel-high base; a 2520-pixel-high screen gives 240.
        header.setLayoutParams(new AbsListView.LayoutParams(-1, 120 * metrics.heightPixels / 1260));
        header.setOrientation(LinearLayout.HORIZONTAL);
        header.setBackgroundResource(R.drawable.search_box_border);

        header.setPadding(20 * metrics.widthPixels / 800,
                20 * metrics.heightPixels / 1260,
                20 * metrics.widthPixels / 800,
                20 * metrics.heightPixels / 1260);

        RelativeLayout inputLayout = new RelativeLayout(context);
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(0, -1);
        // Weights 632 and 80 split the header width, giving the input about 89 percent and the
        // search button the rest.
        layoutParams.weight = 632.0F;
        layoutParams.rightMargin = 18 * metrics.widthPixels / 800;
        inputLayout.setLayoutParams(layoutParams);

        searchInput = new CustomEditText(context);
        searchInput.setLayoutParams(new RelativeLayout.LayoutParams(-1, -1));
        searchInput.setBackgroundResource(R.drawable.input_border_rect);
        searchInput.setHint(Config.app_filter02);
        searchInput.setSingleLine();
        //padding
        ViewUtils.setEditPadding(metrics.widthPixels, 80, 800, searchInput, 10 * metrics.widthPixels / 800, 0, 0);
        searchInput.setOnClickListener(new ShowKeyboardClickListener(this));
        inputLayout.addView(searchInput);

        LinearLayout clearBtn = new LinearLayout(context);
        // The clear button is aligned to the right edge, on top of the input, within the same
        // RelativeLayout.
        RelativeLayout.LayoutParams param = new RelativeLayout.LayoutParams(60 * metrics.widthPixels / 800, -1);
        param.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        param.topMargin = 10 * metrics.heightPixels / 1260;
        param.bottomMargin = 10 * metrics.heightPixels / 1260;
        param.leftMargin = 10 * metrics.widthPixels / 800;
        param.rightMargin = 10 * metrics.widthPixels / 800;
        clearBtn.setLayoutParams(param);
        clearBtn.setClickable(true);
        clearBtn.setBackgroundResource(R.drawable.white_btn_background);
        clearBtn.setOnClickListener(new ClearTextClickListener5(this));

        ImageView clearBtnImage = new ImageView(context);
        ViewUtils.setImageLayout(-1, -1, clearBtnImage, R.drawable.search_clear_btn);
        clearBtn.addView(clearBtnImage);
        inputLayout.addView(clearBtn);

        header.addView(inputLayout);

        LinearLayout searchBtn = new LinearLayout(context);
        LinearLayout.LayoutParams searchBtnParam = new LinearLayout.LayoutParams(0, -1);
        searchBtnParam.weight = 80.0F;
        searchBtn.setLayoutParams(searchBtnParam);
        searchBtn.setClickable(true);
        searchBtn.setBackgroundResource(R.drawable.white_btn_background);
        searchBtn.setOnClickListener(new RequestListResetListener(this));

        ImageView searchBtnImage = new ImageView(context);
        ViewUtils.setImageLayout(-1, -1, searchBtnImage, R.drawable.search_btn);
        searchBtn.addView(searchBtnImage);
        header.addView(searchBtn);

        // The header is the list's first adapter position, so row positions are offset by the
        // header count.
        listView.addHeaderView(header);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Taps on the header are ignored; rows are found through the view's tag, so the
                // position offset does not matter for them.
                if (position < listView.getHeaderViewsCount()) {
                    return;
                }
                String reqNo = (String)view.getTag();
                // Follows the layout built in getView: the row's child 0 is the info column, whose
                // children 0, 1 and 2 are the number, accept-by and status views.
                reqNoView = (CustomTextView) ((LinearLayout)((LinearLayout)view).getChildAt(0)).getChildAt(0);
                acceptByView = (CustomTextView) ((LinearLayout)((LinearLayout)view).getChildAt(0)).getChildAt(1);
                statusView = (CustomTextView) ((LinearLayout)((LinearLayout)view).getChildAt(0)).getChildAt(2);
                requestDetail(RequestList.this, reqNo);
            }
        });

        listView.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                AppLog.debug("curListSize", loadedCount+"");
                AppLog.debug("listSize", totalCount+"");
                // Fetch the next page only once scrolling has stopped (state 0 is idle) at the
                // bottom, no page is loading and rows remain on the server.
                if (scrollState == 0 && atBottom && loadedCount < totalCount && !loading) {
                    loadList(RequestList.this.filterText);
                }
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                // The header counts in totalItemCount; with 30 items, first visible 25 and 5
                // visible, 25 + 5 >= 30 sets atBottom.
                atBottom = totalItemCount > 0 && (firstVisibleItem + visibleItemCount) >= totalItemCount;
            }

        });

        loadList(filterText);
    }

    public void loadList(String filterText) {
        // filterUsable is cleared on every load, so getListData resets the rows only once after
        // each setFilterData.
        loading = true;
        filterUsable = false;
        // A first page starts the count again, as the reloads after a save start the rows again.
        if (pageNum == 1) loadedCount = 0;

        Function.showDialog(context, Config.app_msg038);
        // internetState is 0 when there is no network or the stored setting is 0, and 1 otherwise;
        // the request is sent in both cases.
        if (!Function.isNetworkConnected(context) || Function.getIntData(context, "JUMP_SETTING", "internet_state")==0) {
            Config.internetState = 0;
        } else {
            Config.internetState = 1;
        }

        HashMap params = ViewUtils.singleEntryMap("strutsAction","9994");
        params.put("filterDTO.pageNum", Integer.toString(pageNum));
        params.put("authKey", Function.getStringData(context, "JUMP_LOG", "authKey"));
        // The search text is sent and shown in the input only when it is non-empty; null and ""
        // load without a filter.
        if (filterText != null && !filterText.equals("")) {
            params.put("filterDTO.searchText", filterText);
            searchInput.setText(filterText);
        }
        new RequestThread(context, PageURL.MWOREQLIST, 200000, params, handler).start();
    }

    /**
     * Static and given the list explicitly, so both the row tap and the handler's pending-request
     * path can call it; its reply returns as 200001.
     */
    public static void requestDetail(RequestList view, String reqNo) {
        Function.showDialog(view.context, Config.app_msg038);
        if (!Function.isNetworkConnected(view.context) || Function.getIntData(view.context, "JUMP_SETTING", "internet_state")==0) {
            Config.internetState = 0;
        } else {
            Config.internetState = 1;
        }

        // Drops focus from the search input; setFocusableInTouchMode(true) then makes it focusable
        // again, so a later tap can still focus it.
        view.searchInput.setFocusable(false);
        view.searchInput.setFocusableInTouchMode(true);

        // hides the keyboard and starts the request parameters
        HashMap params = ViewUtils.hideKeyboardWithEntry(view.searchInput, view.inputMethodManager, 0, "strutsAction", "9992");
        params.put("authKey", Function.getStringData(view.context, "JUMP_LOG", "authKey"));
        params.put("woReqDetailDTO.reqNo", reqNo);
        new RequestThread(view.context, PageURL.MWOREQDETAIL, 200001, params, view.handler).start();
    }

    public class RequestAdapter extends BaseAdapter {
        public RequestAdapter() {
        }

        // while loading, extra placeholder rows are reported
        @Override
        public int getCount() {
            // From Android N on, the count is the held rows unless a page is loading; before N,
            // held rows are returned when there are any, and 0 for an empty first page.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                if (!loading) {
                    return items.size();
                }
            } else {
                if (items.size() != 0) {
                    return items.size();
                }
                if (pageNum == 1) {
                    return 0;
                }
            }
            // Adds ten placeholder rows; for example, 20 held rows while loading on Android N
            // report 30.
            return items.size() + 10;
        }

        @Override
        public Object getItem(int position) {
            return items.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            parent.getContext();

            // The row is built only when there is no recycled view; recycled rows keep their
            // layout and only get new text and a new tag.
            if (convertView == null) {
                LinearLayout layout = new LinearLayout(context);
                ViewUtils.setListLayout(-1, -2, layout, ZERO_VALUE);
                layout.setPadding(20 * metrics.widthPixels / 800,
                        20 * metrics.heightPixels / 1260,
                        20 * metrics.widthPixels / 800,
                        20 * metrics.heightPixels / 1260);

                LinearLayout infoLayout = new LinearLayout(context);
                LinearLayout.LayoutParams infoParam = new LinearLayout.LayoutParams(0, -1);
                infoParam.weight = 6.0F;
                infoLayout.setLayoutParams(infoParam);
                infoLayout.setOrientation(LinearLayout.VERTICAL);

                CustomTextView reqNoView = new CustomTextView(context);
                ViewUtils.setSingleLineView(-2, -2, reqNoView);
                reqNoView.setEllipsize(TextUtils.TruncateAt.END);
                reqNoView.setTextColor(Color.parseColor("#FF9D0A0E"));
                infoLayout.addView(reqNoView);

                CustomTextView acceptByView = new CustomTextView(context);
                ViewUtils.setSingleLineView(-2, -2, acceptByView);
                acceptByView.setEllipsize(TextUtils.TruncateAt.END);
                ViewUtils.setTextPadding(metrics.heightPixels, 4, 1260, acceptByView, 0, 0, 0, 0.85f, 0);
                acceptByView.setTextColor(Color.parseColor("#FF333333"));
                infoLayout.addView(acceptByView);

                CustomTextView statusView = new CustomTextView(context);
                ViewUtils.setSingleLineView(-2, -1, statusView);
                ViewUtils.setTextPadding(metrics.heightPixels, 10, 1260, statusView, 0, 0, 0, 0.8f, 0);
                ViewUtils.setEllipsizeAndAdd(statusView, TextUtils.TruncateAt.END, "#FF999999", infoLayout, statusView);

                layout.addView(infoLayout);
                // Measured with no limits to get the info column's natural height, from which the
                // arrow image's height is worked out.
                layout.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED),
                        View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));

                ImageView imageView = new ImageView(context);
                int height = layout.getMeasuredHeight();
                height = ViewUtils.computeOffset(metrics.heightPixels, 40, 1260, height);
                LinearLayout.LayoutParams param = new LinearLayout.LayoutParams(0, height);
                param.weight = 1.0F;
                // 0x15 is Gravity.CENTER_VERTICAL (0x10) combined with Gravity.RIGHT (0x05).
                param.gravity = 0x15;
                ViewUtils.addImageToLayout(imageView, param, R.drawable.list_arrow_98, layout, imageView);

                convertView = layout;
            }

            RequestVO vo = new RequestVO();
            // Past the held rows, an empty RequestVO is bound.
            if (position < items.size()) {
                vo =(RequestVO) items.get(position);
            }

            CustomTextView reqNoView = (CustomTextView) ((LinearLayout)((LinearLayout)convertView).getChildAt(0)).getChildAt(0);
            CustomTextView acceptByView = (CustomTextView) ((LinearLayout)((LinearLayout)convertView).getChildAt(0)).getChildAt(1);
            CustomTextView statusView = (CustomTextView) ((LinearLayout)((LinearLayout)convertView).getChildAt(0)).getChildAt(2);

            reqNoView.setText(vo.getReqNoDesc());
            acceptByView.setText(vo.getAcceptBy());
            statusView.setText(vo.getWoreqStatusDesc());
            // onItemClick reads this tag to get the request number of the tapped row.
            convertView.setTag(vo.getReqNo());

            return convertView;
        }

    }

    @Override
    public boolean getFilterUsable() {
        return this.filterUsable;
    }

    public String getEquipDescParam() {
        return equipDescParam;
    }

    public String getEquipNoParam() {
        return equipNoParam;
    }

    public List<RequestVO> getItemList() {
        return this.items;
    }

    @Override
    public void getListData() {
        // With a filter active, held rows and page counts are dropped before reloading, so
        // results are not appended to the unfiltered list.
        if (filterUsable) {
            // Page state starts again from page 1, so the first reply sets totalCount again.
            items.clear();
            pageNum = 1;
            totalCount = 0;
            loadedCount = 0;
            searchInput.setText((filterText != null && !filterText.equals("")) ? filterText : "");
        }
        loadList(filterText);
    }

    public int getPageNum() {
        return pageNum;
    }

    public int getReqNo() {
        return reqNo;
    }

    @Override
    public void refresh() {
        // Runs initViews again, which rebinds the views and loads a page, passing the filter text
        // only while a filter is active.
        initViews(filterUsable ? filterText : null);
    }

    public void setEquipDescParam(String desc) {
        this.equipDescParam = desc;
    }

    public void setEquipNoParam(String equipNo) {
        this.equipNoParam = equipNo;
    }

    public void setFilterData(String filterText) {
        // Marks the filter active so that the next getListData clears the held rows before loading
        // with this text.
        this.filterUsable = true;
        this.filterText = filterText;
    }

    @Override
    public void setFilterUsable(boolean filterUsable) {
        this.filterUsable = filterUsable;
    }

    public void setItemList(List<RequestVO> items) {
        this.items = items;
    }

    public void setPageNum(int pageNum) {
        this.pageNum = pageNum;
    }

    public void setReqNo(int reqNo) {
        this.reqNo = reqNo;
    }

    public void setShowPageToast(boolean showPageToast) {
        this.showPageToast = showPageToast;
    }
}
