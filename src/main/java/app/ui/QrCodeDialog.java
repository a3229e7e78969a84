/*
 * Builds a scrollable dialog that summarises one scanned QR code. It has a header with a close
 * image, then a column of titled sections, each made by addSection. onCreate always adds the
 * code's own section first. It then adds up to three count sections, each only when
 * Function.getMenuGrant allows its menu code. addSection lays out a marker and title, then a
 * content view chosen by sectionType or contentViewType. For sectionType 1 it adds request and
 * close buttons, and every section ends with a border. Those buttons dismiss the dialog, finish
 * the host Activity and start ContentActivity, passing the QRcodeVO and a type of 1 or 3.
 */
package app.ui;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import app.layout.CenteredLabel;
import app.layout.CodeSelectRow;
import app.layout.FileListView;
import app.layout.FormButton;
import app.layout.QRcodeListLayout;
import app.layout.QrCodeRow;
import app.layout.RequiredInputField;
import app.layout.SingleLineInputField;
import app.layout.StyledButton;
import app.layout.StyledTextView;
import app.layout.ViewUtils;

import com.zallanix.jump.R;
import com.zallanix.jump.content.activity.ContentActivity;
import com.zallanix.jump.content.vo.QRcodeVO;
import com.zallanix.jump.custom_widget.CustomButton;
import com.zallanix.jump.custom_widget.CustomTextView;
import com.zallanix.jump.menu.activity.MenuActivity;
import com.zallanix.jump.util.Config;
import com.zallanix.jump.util.Function;

import java.util.ArrayList;

public class QrCodeDialog extends Dialog {

    /**
     * Every view and the launched Intent are built from this Context. The button handlers cast it
     * to Activity, so it must be one.
     */
    public Context context = null;
    /**
     * Read once in the constructor. Most sizes here scale widthPixels against 800 or heightPixels
     * against 1260, using integer division.
     */
    public DisplayMetrics metrics = null;
    /**
     * Holds every section. It is created in onCreate and stays null until then.
     */
    public LinearLayout contentList = null;
    /**
     * The scanned code's data. It fills the first section, supplies every count, and travels as
     * the QRCodeVO extra when a button opens ContentActivity.
     */
    public QRcodeVO qrCode = null;

    public QrCodeDialog(Context context, QRcodeVO qrCode) {
        super(context);
        this.context = context;
        this.qrCode = qrCode;
        metrics = this.context.getResources().getDisplayMetrics();
        // Display 사이즈 구함
        this.setTitle("QRCode");
        // Must be requested before any content is set. setContentView only runs at the end of
        // onCreate, so calling it in the constructor is early enough.
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);

        final InputMethodManager inputMethodManager = (InputMethodManager)context.getSystemService(Activity.INPUT_METHOD_SERVICE);

    }

    /**
     * Adds a titled section to the parent layout. sectionType 1 and 2 pick a fixed
     * content view; otherwise contentViewType selects it.
     */
    public void addSection(String title
            , LinearLayout parent
            , int contentViewType
            , Object contentObj
            , boolean isScan
            , View.OnClickListener onClick
            , String childContent
            , boolean isPartsMovable
            , int sectionType
    ) {
        // The outer vertical box for one section. Its top margin is 24 units of a 1260-unit
        // height: 2520 px tall gives 48 px, and 2340 px gives 44 px (56160 / 1260 truncated).
        LinearLayout listLayout = new LinearLayout(context);
        {
            LinearLayout.LayoutParams params
                    = new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.MATCH_PARENT
                    , LinearLayout.LayoutParams.WRAP_CONTENT
            );
            params.topMargin = ((int) ((24 * metrics.heightPixels) / 1260) );
            listLayout.setLayoutParams( params );
            listLayout.setOrientation(LinearLayout.VERTICAL);
        }
        LinearLayout gridTitleLayout = new LinearLayout(context);
        {
            LinearLayout.LayoutParams params
                    = new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.WRAP_CONTENT
                    , LinearLayout.LayoutParams.WRAP_CONTENT
            );
            params.bottomMargin = ((int) ((14 * metrics.heightPixels) / 1260) );
            gridTitleLayout.setLayoutParams( params );
            gridTitleLayout.setOrientation(LinearLayout.HORIZONTAL);
            gridTitleLayout.setGravity(Gravity.CENTER_VERTICAL | Gravity.LEFT);
        }
        //block title icon
        ImageView titleBlockIcon = new ImageView(context);
        {
            // The marker's width and height scale on different axes, so it is only square when the
            // screen matches 800:1260. On 1080 x 2340 it is 18 px wide (15120 / 800 truncated) and
            // 26 px tall.
            LinearLayout.LayoutParams params
                    = new LinearLayout.LayoutParams(
                    ((int) ((14 * metrics.widthPixels) / 800) )    //size
                    , ((int) ((14 * metrics.heightPixels) / 1260) ) //size
            );
            params.rightMargin = ((int) ((16 * metrics.widthPixels) / 800) );  //16
            params.leftMargin = ((int) ((1 * metrics.widthPixels) / 800) );   //1
            titleBlockIcon.setLayoutParams( params );
            // isPartsMovable only picks which of two colors the marker gets.
            titleBlockIcon.setBackgroundColor(Color.parseColor( isPartsMovable ? "#FF9D0A0E" : "#FF888888" ));

        }
        gridTitleLayout.addView(titleBlockIcon);

        //block title
        TextView titleLabel = new CustomTextView(context);
        {
            LinearLayout.LayoutParams params
                    = new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.WRAP_CONTENT
                    , LinearLayout.LayoutParams.WRAP_CONTENT
            );
            titleLabel.setLayoutParams( params );
            titleLabel.setTextColor( Color.parseColor("#FF333333"));
            titleLabel.setText(title);
        }
        gridTitleLayout.addView(titleLabel);
        listLayout.addView(gridTitleLayout);


        // sectionType 1 and 2 never read contentViewType. Any other sectionType dispatches on
        // contentViewType 0 to 7, and other values leave this null.
        View contentGrid = null;
        // The QrCodeRow path uses only contentObj and onClick; isScan and childContent are not
        // passed to it. This is also the only section type that gets action buttons below.
        if( sectionType == 1 ) {
            QrCodeRow qrCodeListLayout = new QrCodeRow(context);
            qrCodeListLayout.buildQrCodeRow(contentObj, onClick);
            contentGrid = qrCodeListLayout;
        } else if( sectionType == 2 ) {
            // Here contentObj is expected to be the list of QRcodeVO entries built in onCreate.
            // Each entry carries its own click listener, which is why onClick is not passed.
            QRcodeListLayout qrCodeRowLayout = new QRcodeListLayout(context);
            qrCodeRowLayout.bindQRcodes(contentObj);
            contentGrid = qrCodeRowLayout;
        } else {
            if( context != null ) {
                // Nothing is built when context is null, which leaves contentGrid null.
                switch( contentViewType ) {
                    case 0:
                        SingleLineInputField singleLineInputField = new SingleLineInputField(context);
                        singleLineInputField.bindInputField(
                                title
                                , contentViewType
                                , contentObj
                                , isScan
                                , childContent
                                , isPartsMovable
                                , null
                                , null
                        );
                        contentGrid = singleLineInputField;
                        break;
                    case 1:
                        CodeSelectRow codeSelectRow = new CodeSelectRow(context);
                        codeSelectRow.buildRow(
                                title
                                , contentViewType
                                , contentObj
                                , isScan
                                , onClick
                                , childContent
                                , isPartsMovable
                                , null
                                , null
                        );
                        contentGrid = codeSelectRow;
                        break;
                    case 2:
                        StyledButton styledButton = new StyledButton(context);
                        styledButton.style(
                                contentObj
                                , isScan
                                , onClick
                        );
                        contentGrid = styledButton;
                        break;
                    case 3:
                        RequiredInputField requiredInputField = new RequiredInputField(context);
                        requiredInputField.bindField(
                                title
                                , contentViewType
                                , contentObj
                                , isScan
                                , childContent
                                , isPartsMovable
                                , null
                                , null
                        );
                        contentGrid = requiredInputField;
                        break;
                    case 4:
                        FormButton formButton = new FormButton(context);
                        formButton.style(
                                title
                                , contentViewType
                                , contentObj
                                , isScan
                                , onClick
                                , childContent
                                , isPartsMovable
                                , null
                                , null
                        );
                        contentGrid = formButton;
                        break;
                    case 5:
                        FileListView fileDownloadView = new FileListView(context);
                        fileDownloadView.buildFileList(
                                title
                                , contentViewType
                                , contentObj
                                , isScan
                                , childContent
                                , isPartsMovable
                                , null
                                , null
                        );
                        contentGrid = fileDownloadView;
                        break;
                    case 6:
                        StyledTextView styledTextView = new StyledTextView(context);
                        // Of the argument set, StyledTextView only gets contentObj and
                        // childContent.
                        styledTextView.bind(contentObj, childContent);
                        contentGrid = styledTextView;
                        break;
                    case 7:
                        CenteredLabel centeredLabel = new CenteredLabel(context);
                        centeredLabel.setupLabel(contentObj);
                        contentGrid = centeredLabel;
                        break;
                    default:
                        contentGrid = null;
                        break;
                }
            }
        }

        listLayout.addView(contentGrid);
        // Each button needs both the menu grant and the NEW button grant on its list. The
        // container is added only when at least one of the two qualifies.
        if( sectionType == 1 ) {
            boolean requestButtonEnabled = ( Function.getMenuGrant( "WOREQ" ) && Function.getButtonGrant( "WOREQ_LIST", "NEW" ) );
            boolean closeButtonEnabled = ( Function.getMenuGrant( "WORK" ) && Function.getButtonGrant( "WORK_LIST", "NEW" ) );
            if( ( requestButtonEnabled ) || ( closeButtonEnabled ) ) {
                LinearLayout buttonContainerLayout = new LinearLayout(context);
                {
                    LinearLayout.LayoutParams params
                            = new LinearLayout.LayoutParams(
                            LinearLayout.LayoutParams.MATCH_PARENT
                            , LinearLayout.LayoutParams.WRAP_CONTENT
                    );
                    params.topMargin = ((int) ((24 * metrics.heightPixels) / 1260) );
                    buttonContainerLayout.setLayoutParams( params );
                    buttonContainerLayout.setOrientation(LinearLayout.HORIZONTAL);
                }
                listLayout.addView(buttonContainerLayout);
                //requestButton
                if( requestButtonEnabled ) {
                    // Both buttons have width 0 and weight 50, and the separator has weight 1.
                    // With both buttons shown, the free width splits 50:1:50. With one button, it
                    // takes 50/51 and the separator takes the rest.
                    Button requestButton = new CustomButton(context);
                    {
                        LinearLayout.LayoutParams params
                                = new LinearLayout.LayoutParams(
                                0
                                , ((int) ((90 * metrics.heightPixels) / 1260) )
                                , 50
                        );
                        requestButton.setLayoutParams(params);
                        requestButton.setPadding(0, ((int) ((1 * metrics.heightPixels) / 1260) ), 0 ,0 );
                        requestButton.setBackgroundResource(R.drawable.light_red_btn_radius_background);
                        requestButton.setTextColor(Color.parseColor("#FFFFFF"));
                        requestButton.setText(Config.button_request);
                        requestButton.setOnClickListener(new View.OnClickListener() {
                            public void onClick(View v) {
                                // Dismisses the dialog, clears both static activeInstance fields,
                                // finishes the host Activity, then opens ContentActivity. The
                                // extras are reqNo "0", isNoti, type 1, the QRCode flag and the
                                // scanned QRcodeVO.
                                dismiss();

                                ContentActivity.activeInstance = null;
                                MenuActivity.activeInstance = null;
                                ((Activity)QrCodeDialog.this.context).finish();

                                Intent intent = new Intent(QrCodeDialog.this.context, ContentActivity.class);
                                intent.putExtra("woReqDetailDTO.reqNo", "0");
                                intent.putExtra("isNoti", true);
                                intent.putExtra("type", 1); // 1 : WOREQ, 3 : WORK
                                intent.putExtra("QRCode", true);
                                intent.putExtra("QRCodeVO", qrCode);
                                QrCodeDialog.this.context.startActivity(intent);
                            }
                        });
                    }
                    buttonContainerLayout.addView(requestButton);
                }
                LinearLayout buttonLayoutSeparator = new LinearLayout(context);
                {
                    LinearLayout.LayoutParams params
                            = new LinearLayout.LayoutParams(
                            0
                            , LinearLayout.LayoutParams.WRAP_CONTENT
                            , 1.0f
                    );
                    buttonLayoutSeparator.setLayoutParams( params );
                }
                buttonContainerLayout.addView(buttonLayoutSeparator);
                //closeButton
                if( closeButtonEnabled ) {
                    Button closeButton = new CustomButton(context);
                    {
                        LinearLayout.LayoutParams params
                                = new LinearLayout.LayoutParams(
                                0
                                , ((int) ((90 * metrics.heightPixels) / 1260) )
                                , 50
                        );
                        closeButton.setLayoutParams(params);
                        closeButton.setPadding(0, ((int) ((1 * metrics.heightPixels) / 1260) ), 0 ,0 );
                        closeButton.setBackgroundResource(R.drawable.light_red_btn_radius_background);
                        closeButton.setTextColor(Color.parseColor("#FFFFFF"));
                        closeButton.setText(Config.app_menu06);
                        closeButton.setOnClickListener(new View.OnClickListener() {
                            public void onClick(View v) {
                                // Follows the same order as the request button, but sends woNo "0"
                                // and type 3 instead of reqNo and type 1.
                                dismiss();

                                ContentActivity.activeInstance = null;
                                MenuActivity.activeInstance = null;
                                ((Activity)QrCodeDialog.this.context).finish();

                                Intent intent = new Intent(QrCodeDialog.this.context, ContentActivity.class);
                                intent.putExtra("woOrdDetailDTO.woNo", "0");
                                intent.putExtra("isNoti", true);
                                intent.putExtra("type", 3); // 1 : WOREQ, 3 : WORK
                                intent.putExtra("QRCode", true);
                                intent.putExtra("QRCodeVO", qrCode);
                                QrCodeDialog.this.context.startActivity(intent);
                            }
                        });
                    }
                    buttonContainerLayout.addView(closeButton);
                }
            }
        }

        // The border is 1 unit of 1260 tall. That is 1 px for heights from 1260 to 2519, 2 px at
        // 2520, and 0 below 1260 because of integer division.
        LinearLayout sectionBorderLayout = new LinearLayout (context);
        LinearLayout.LayoutParams borderParams
                = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT
                , ((int) ((1 * metrics.heightPixels) / 1260) )
        );
        borderParams.topMargin = ((int) ((24 * metrics.heightPixels) / 1260) );
        {
            ViewUtils.addLayoutWithColor( sectionBorderLayout, borderParams, "#FFD7D7D7", listLayout, sectionBorderLayout );
        }
        // The section joins the parent only once fully built, so sections show in the order
        // addSection is called.
        parent.addView(listLayout);
    }

    /**
     * Builds the tree from the outside in: ScrollView, then wholeLayout, then a vertical box
     * holding the header and contentList. It then fills contentList through addSection and sets
     * the ScrollView as the content view last.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ScrollView mainScrollView = new ScrollView(context);
        {
            mainScrollView.setLayoutParams(new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.MATCH_PARENT
                    , LinearLayout.LayoutParams.WRAP_CONTENT
            ));
        }
        //전체를 두르는 View
        LinearLayout wholeLayout = new LinearLayout(context);
        {
            wholeLayout.setLayoutParams(new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.MATCH_PARENT
                    , LinearLayout.LayoutParams.MATCH_PARENT
            ));
        }
        //Header, List 두르는 View
        LinearLayout headerNListContainer = new LinearLayout(context);
        {
            headerNListContainer.setLayoutParams(new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.MATCH_PARENT
                    , LinearLayout.LayoutParams.WRAP_CONTENT
            ));
            headerNListContainer.setOrientation(LinearLayout.VERTICAL);
        }

        LinearLayout headerLayout = new LinearLayout(context);
        {
            headerLayout.setLayoutParams(new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.MATCH_PARENT
                    , ((int) ((100 * metrics.heightPixels) / 1260) )
            ));
            headerLayout.setBackgroundColor(Color.parseColor("#FF8B3626"));
            headerLayout.setOrientation(LinearLayout.HORIZONTAL);

        }
        CustomTextView headerTitle = new CustomTextView(context);
        {
            LinearLayout.LayoutParams params
                    = new LinearLayout.LayoutParams(
                    0
                    , LinearLayout.LayoutParams.MATCH_PARENT
            );
            // With zero widths, weights 10 and 2 give the title five sixths of the header row and
            // the close image one sixth.
            params.weight = 10;
            headerTitle.setLayoutParams( params );
            ViewUtils.setViewPadding( metrics.widthPixels, 20, 800, headerTitle, 0, 0, 0, 16 );
            headerTitle.setText("QR정보");
            headerTitle.setTextColor(Color.parseColor("#FFFFFFFF"));
            // Scales the current pixel text size by 1.1, so 40 px becomes 44 px. The unit is set
            // to pixels because getTextSize returns pixels.
            headerTitle.setTextSize(TypedValue.COMPLEX_UNIT_PX, ((Float)(  headerTitle.getTextSize() * 1.1f ) ) );
        }
        headerLayout.addView(headerTitle);

        ImageView headerClearButton = new ImageView(context);
        {
            LinearLayout.LayoutParams params
                    = new LinearLayout.LayoutParams(
                    0
                    , LinearLayout.LayoutParams.MATCH_PARENT
            );
            params.weight = 2;
            headerClearButton.setLayoutParams( params );
            headerClearButton.setImageResource(R.drawable.dialog_header_clear_btn);

            headerClearButton.setOnClickListener(new DismissClickListener3(this));
        }
        headerLayout.addView(headerClearButton);
        headerNListContainer.addView(headerLayout);

        // The width is 700 of 800 units, with 20 units of padding on each side. On a 1080 px wide
        // screen that is 945 px, with 27 px padding.
        contentList = new LinearLayout(context);
        LinearLayout.LayoutParams params
                = new LinearLayout.LayoutParams(
                ((int) ((700 * metrics.widthPixels) / 800) )
                , LinearLayout.LayoutParams.MATCH_PARENT
        );
        contentList.setLayoutParams( params );
        contentList.setBackgroundColor(Color.parseColor("#FFF9F9F9"));
        contentList.setPadding(
                ((int) ((20 * metrics.widthPixels) / 800) )
                , 0
                , ((int) ((20 * metrics.widthPixels) / 800) )
                , 0
        );
        contentList.setOrientation(LinearLayout.VERTICAL);
        headerNListContainer.addView(contentList);

        wholeLayout.addView(headerNListContainer);
        mainScrollView.addView(wholeLayout);

        // Left null without the EQUIP grant, so the first section's row then gets no click
        // listener.
        View.OnClickListener equipListSearchListener = null;
        if(Function.getMenuGrant("EQUIP")) {
            equipListSearchListener = new QrCodeClickListener(this);
        }
        // contentViewType 6 is passed but unused, because sectionType 1 selects the QrCodeRow
        // path. This is also the call that may add the request and close buttons.
        addSection(
                Config.app_menu07
                , contentList
                , 6
                , qrCode
                , true
                , equipListSearchListener
                , null
                , false
                , 1
        );

        // One list is reused for all count sections. Each block clears it before filling, so
        // entries from an earlier section are not included when it is passed on.
        ArrayList<QRcodeVO> qrcodes = new ArrayList<QRcodeVO>();
        if (Function.getMenuGrant("WORK")) {
            {   // 금일작업내역
                qrcodes.clear();
                // Each label is the count followed by Config.app_msg040; a count of 3 gives "3"
                // plus that suffix. Every entry gets its own listener built with this dialog.
                qrcodes.add(new QRcodeVO(Config.work_all, qrCode.getCountTodayWorkTot() + Config.app_msg040, new DialogStartContentListener(this)));
                addSection(
                        Config.da_todaywork
                        , contentList
                        , 6
                        , qrcodes
                        , false
                        , null
                        , null
                        , false
                        ,2
                );
            }
        }

        if(Function.getMenuGrant("PMI")) {
            {   // 금일점검내역
                qrcodes.clear();
                // Two entries, one for not-completed and one for completed checks, each with its
                // own listener.
                qrcodes.add(new QRcodeVO(Config.inspect_notinspected, qrCode.getCountTodayCheckNotComp() + Config.app_msg040, new PmiNotCompleteClickListener(this)));
                qrcodes.add(new QRcodeVO(Config.inspect_inspected, qrCode.getCountTodayCheckComp() + Config.app_msg040, new PmiCompleteClickListener(this)));
                addSection(
                        Config.da_todaycheck
                        , contentList
                        , 6
                        , qrcodes
                        , false
                        , null
                        , "remark"
                        , false
                        ,2
                );
            }
        }
        // This is the same WORK grant checked at the earlier section. Both work sections therefore
        // appear together or not at all, with this one placed after the inspection section.
        if( Function.getMenuGrant( "WORK" ) ) {
            { //작업이력
                qrcodes.clear();
                // Three entries, for total, open and completed work counts, each opening a
                // different listener.
                qrcodes.add( new QRcodeVO( Config.work_all, qrCode.getCountWorkTot() + Config.app_msg040, new WorkOrderFilterClickListener( this ) ) );
                qrcodes.add( new QRcodeVO( Config.work_notclosed, qrCode.getCountWorkOpen() + Config.app_msg040, new QrCodeClickListener2( this ) ) );
                qrcodes.add( new QRcodeVO( Config.work_closed, qrCode.getCountWorkComp() + Config.app_msg040, new QrCodeResultClickListener( this ) ) );
                addSection(
                        "작업이력"
                        , contentList
                        , 6
                        , qrcodes
                        , false
                        , null
                        , null
                        , false
                        , 2
                );
            }
        }

        // Runs after every section is in place, so the dialog opens with all of its content.
        setContentView(mainScrollView);
    }

}
