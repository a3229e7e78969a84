/*
 * Builds the patrol inspection detail screen inside this view from a PatrolVO.PatrolDetail and
 * rebuilds it when fresh data arrives. buildView lays out the screen: a description header,
 * optional add-inspection buttons, one tappable card per check item, a four-slot photo section
 * with an amount field, remarks, start and complete info, status-dependent action buttons and a
 * floating QR button. It delegates each labelled section to addRow, which also records input views
 * in viewMap and requiredList; buildView empties both before each rebuild. startInspection,
 * loadCheckDetail and loadPatrolDetail each show a progress dialog, set Config.internetState, and
 * post a parameter map to PageURL.MPATROLDAILY on a PatrolThread. On success the screen is
 * rebuilt, or DetailListener adds a CheckResultView to the parent PatrolList, and close returns to
 * that list.
 */
package app.ui;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.layout.AttachmentLayout;
import app.layout.StyledTextView;
import app.layout.RequiredInputField;
import app.layout.ViewUtils;
import app.layout.ImageDialogTouchListener;
import app.layout.ResetFieldClickListener;
import app.layout.TouchHandler;
import app.layout.VisibilityTouchListener;
import app.text.AmountTextWatcher;

import com.zallanix.jump.R;
import com.zallanix.jump.content.thread.PatrolThread;
import com.zallanix.jump.content.view.PatrolList;
import com.zallanix.jump.content.vo.CheckDetailDataVO;
import com.zallanix.jump.content.vo.CheckVO;
import com.zallanix.jump.content.vo.ImageVO;
import com.zallanix.jump.content.vo.PatrolVO;
import com.zallanix.jump.content.vo.QRcodeVO;
import com.zallanix.jump.content.vo.RequiredVO;
import com.zallanix.jump.custom_widget.CustomButton;
import com.zallanix.jump.custom_widget.CustomEditText;
import com.zallanix.jump.custom_widget.CustomTextView;
import com.zallanix.jump.server.PageURL;
import com.zallanix.jump.util.Config;
import com.zallanix.jump.util.Constants;
import com.zallanix.jump.util.Function;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Objects;

/**
 * {설비순회점검} 작업화면
 */

@SuppressLint("ViewConstructor")
public class PatrolController extends CodeTextScrollView {
    /**
     * Zero value passed as the flag argument for ordinary rows and as the zero padding arguments;
     * addRow only special-cases flag 9, so DEFAULT_FLAG never triggers the photo section.
     */
    public static final int DEFAULT_FLAG = 0;
    /**
     * Current detail data that buildView renders; loadPatrolDetail replaces it with the server
     * result, so it must not be cached elsewhere across a refresh.
     */
    public PatrolVO.PatrolDetail patrolDetail;
    public Context context;
    public DisplayMetrics displayMetrics;
    /**
     * Maps a field key to the view that holds its value, for example "remarks" or the per-slot
     * image keys; filled by addRow and RequiredInputField, and cleared by buildView before a
     * rebuild so stale views are not kept.
     */
    public HashMap<String, View> viewMap;
    /**
     * Entries describing each input view and its key, appended in the same places as viewMap and
     * cleared together with it on rebuild, so the two collections always describe the same set of
     * views.
     */
    public List<RequiredVO> requiredList;

    /**
     * Keeps the context and detail and reads the display metrics once; every size in this class is
     * scaled from these metrics, so they must be set before buildView or addRow run.
     */
    public PatrolController(Context context, PatrolVO.PatrolDetail patrolDetail) {
        super(context);
        this.context = context;
        this.patrolDetail = patrolDetail;
        displayMetrics = getResources().getDisplayMetrics();
        viewMap = new HashMap<>();
        requiredList = new ArrayList<>();
    }

    /**
     * Appends one labelled section to layout: a vertical container holding a header row (colored
     * bullet plus tvData), then a body chosen by flag and type. Flag 9 wins over type and adds the
     * four photo slots and an amount field; otherwise type 3 adds a RequiredInputField and type 6
     * a StyledTextView, and any other type, such as the -1 used for the description header, leaves
     * only the header.
     */
    @SuppressLint("ClickableViewAccessibility")
    public void addRow(String tvData, LinearLayout layout, int type, Object data, boolean editable, View.OnClickListener onClickListener, String getTag, boolean fontColor, int flag){
		LinearLayout linearLayout = new LinearLayout(context);
		LinearLayout.LayoutParams linearParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
		// Sizes are given in design units against an 800 by 1260 reference and scaled with integer
		// division; on a screen 2520 pixels tall this margin is 24 * 2520 / 1260 = 48 pixels, and
		// small values can round down to 0 on small screens.
		linearParams.topMargin = 24 * displayMetrics.heightPixels / 1260;
		linearLayout.setLayoutParams(linearParams);
		linearLayout.setBackgroundColor(Color.parseColor("#ffffffff"));
		linearLayout.setOrientation(LinearLayout.VERTICAL);

		LinearLayout layout01 = new LinearLayout(context);
		LinearLayout.LayoutParams linearParams01 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
		linearParams01.bottomMargin = 14 * displayMetrics.heightPixels / 1260;
		layout01.setLayoutParams(linearParams01);
		// Orientation 0 is LinearLayout.HORIZONTAL, so the bullet, label and optional add button
		// sit side by side in one row.
		layout01.setOrientation(0);
		layout01.setGravity(Gravity.START | Gravity.CENTER_VERTICAL);

		// 빨강 블럿
		ImageView imageView = new ImageView(context);
		LinearLayout.LayoutParams imageParams = new LinearLayout.LayoutParams(14 * displayMetrics.widthPixels / 800, 14 * displayMetrics.heightPixels / 1260);
		imageParams.rightMargin = 16 * displayMetrics.widthPixels / 800;
		imageParams.leftMargin = 1 * displayMetrics.widthPixels / 800;
		imageView.setLayoutParams(imageParams);

		// 빨강색으로 변경
		imageView.setBackgroundColor(Color.parseColor(fontColor ? "#ff9d0a0e" : "#ff888888"));

		layout01.addView(imageView);

		CustomTextView textView = new CustomTextView(context);
		LinearLayout.LayoutParams textParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
		textView.setLayoutParams(textParams);
		textView.setTextColor(Color.parseColor("#ff333333"));
		textView.setText((tvData));

		layout01.addView(textView);

		// For the photo section the header also gets an add button whose visibility is the
		// opposite of the photo list below, so only one of the two starts out shown.
		if(flag == 9){
			// Flag 9 requires data to be a PatrolVO.PatrolDetail; any other object makes this cast
			// throw ClassCastException.
			PatrolVO.PatrolDetail data2 = (PatrolVO.PatrolDetail) data;

			LinearLayout fileAddLayout = new LinearLayout(context);
			LinearLayout.LayoutParams fileAddLayoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, 60 * displayMetrics.heightPixels / 1260);
			fileAddLayoutParams.leftMargin = 16 * displayMetrics.widthPixels / 800;
			ViewUtils.setLayoutColor(fileAddLayout, fileAddLayoutParams, "#ffbcbcbc");

			int padding2 = 2 * displayMetrics.widthPixels / 800;
			int padding3 = 2 * displayMetrics.heightPixels / 1260;
			fileAddLayout.setPadding(padding2, padding3, padding2, padding3);

			// The touch listener and clickable state are attached only when editable is false;
			// with editable true the add button stays inert and gets the tinted background set
			// further down.
			if(!editable) {
				fileAddLayout.setClickable(true);
				fileAddLayout.setOnTouchListener(VisibilityTouchListener.CHECK_TOGGLE);
			}

			// Hidden as soon as at least one image exists; a null or empty image list leaves the
			// add button visible.
			if(data2.getImageList() != null && data2.getImageList().size() > 0){
				fileAddLayout.setVisibility(View.GONE);
			}

			LinearLayout fileSubLayout = new LinearLayout(context);
			ViewUtils.setSize(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT, fileSubLayout);

			// The inner panel is tinted when editable is true and white otherwise, the same rule
			// the attach buttons in each slot follow.
			fileSubLayout.setBackgroundColor(editable ? Color.parseColor("#fff8f2e8") : Color.parseColor("#ffffffff"));
			fileSubLayout.setGravity(Gravity.CENTER_VERTICAL);

			int padding4 = 20 * displayMetrics.widthPixels / 800;
			int padding5 = 10 * displayMetrics.heightPixels / 1260;
			fileSubLayout.setPadding(padding4, padding5, padding4, padding5);

			ImageView fileImageView = new ImageView(context);
			LinearLayout.LayoutParams fileImageParams = new LinearLayout.LayoutParams(30 * displayMetrics.widthPixels / 800, 24 * displayMetrics.heightPixels / 1260);
			fileImageView.setLayoutParams(fileImageParams);

			fileImageView.setBackgroundResource(R.drawable.file_add_icon);
			fileSubLayout.addView(fileImageView);

			CustomTextView fileTextView = new CustomTextView(context);
			LinearLayout.LayoutParams fileTextParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
			fileTextParams.leftMargin = 10 * displayMetrics.widthPixels / 800;
			ViewUtils.styleText(fileTextView, fileTextParams, 0.8f, Typeface.NORMAL, "#ff333333");
			fileTextView.setText(Config.button_add);
			fileSubLayout.addView(fileTextView);

			fileAddLayout.addView(fileSubLayout);

			layout01.addView(fileAddLayout);
		}

		// The header row is added before the body, so it always appears above the photos or the
		// input field of the same section.
		linearLayout.addView(layout01);

		if (flag == 9) {
			// Holds the four photo slots; the per-slot views below are built with the
			// AttachmentLayout's own context and metrics, so its fields must be ready as soon as
			// it is constructed.
			AttachmentLayout uploadLayout = new AttachmentLayout(context);
			uploadLayout.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
			uploadLayout.setOrientation(LinearLayout.VERTICAL);

			List<ImageVO> imageList = ((PatrolVO.PatrolDetail) data).getImageList();
			// A null image list is treated as empty, so the loop below still builds all four
			// slots, each falling back to a new ImageVO.
			if (imageList == null) {
				imageList = new ArrayList<>();
			}
			// With no images the whole slot area starts hidden; it is the mirror of the add-button
			// check in the header, so exactly one of them is visible initially.
			if (imageList.size() == 0) {
				uploadLayout.setVisibility(View.GONE);
			}

			// 사진 4장 (순번 10, 20, 30, 40)
			for (int i = 0; i < 4; i++) {
				// Each slot i matches the image whose sequence number is (i + 1) followed by "0",
				// so i = 2 looks for "30"; a slot without a match keeps this freshly constructed
				// ImageVO.
				ImageVO imageVO = new ImageVO();
				// The scan does not stop at the first hit, so if two images share a sequence
				// number the last one in the list fills the slot.
				for (int k = 0; k < imageList.size(); k++) {
					if (imageList.get(k).getImgSeqNo().equals((i + 1) + "0")) {
						imageVO = imageList.get(k);
					}
				}

				// Each slot stacks three rows: the description row with its attach button, the
				// hidden file-name row with a clear button, and the image preview.
				LinearLayout slotLayout = new LinearLayout(uploadLayout.context);
				LinearLayout.LayoutParams slotParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
				slotParams.topMargin = 16 * uploadLayout.metrics.heightPixels / 1260;
				slotLayout.setLayoutParams(slotParams);
				slotLayout.setOrientation(LinearLayout.VERTICAL);
				uploadLayout.addView(slotLayout);

				LinearLayout descLayout = new LinearLayout(uploadLayout.context);
				LinearLayout.LayoutParams descParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 80 * uploadLayout.metrics.heightPixels / 1260);
				descParams.bottomMargin = 10 * uploadLayout.metrics.heightPixels / 1260;
				descLayout.setLayoutParams(descParams);
				descLayout.setOrientation(LinearLayout.HORIZONTAL);
				// Right-to-left direction places the attach button, which is added first, at the
				// right edge while the description field fills the remaining width to its left.
				descLayout.setLayoutDirection(View.LAYOUT_DIRECTION_RTL);
				slotLayout.addView(descLayout);

				// 첨부 버튼
				LinearLayout attachLayout = new LinearLayout(uploadLayout.context);
				LinearLayout.LayoutParams attachParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, 60 * uploadLayout.metrics.heightPixels / 1260);
				attachParams.leftMargin = 14 * uploadLayout.metrics.widthPixels / 800;
				attachParams.topMargin = 20 * uploadLayout.metrics.heightPixels / 1260;
				attachLayout.setLayoutParams(attachParams);
				// The attach button switches back to left-to-right so its icon is still drawn
				// before its label despite the parent's reversed direction.
				attachLayout.setLayoutDirection(View.LAYOUT_DIRECTION_LTR);
				attachLayout.setBackgroundColor(Color.parseColor("#ffbcbcbc"));
				int attachPaddingX = 2 * uploadLayout.metrics.widthPixels / 800;
				int attachPaddingY = 2 * uploadLayout.metrics.heightPixels / 1260;
				attachLayout.setPadding(attachPaddingX, attachPaddingY, attachPaddingX, attachPaddingY);
				// As with the header add button, touch handling is attached only when editable is
				// false; this listener is replaced later if the slot already has an image.
				if (!editable) {
					attachLayout.setClickable(true);
					attachLayout.setOnTouchListener(new TouchHandler(uploadLayout, 0));
				}
				descLayout.addView(attachLayout);

				// 사진 설명
				CustomEditText descEditText = new CustomEditText(uploadLayout.context);
				descEditText.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT));
				descEditText.setSingleLine();
				descEditText.setText(imageVO.getImgDesc());
				descEditText.setTag((i + 1) + "0");
				int descBackground;
				// The description is left enabled with a normal border only when the slot's image
				// has a non-empty file number; otherwise it is greyed and read-only, since there
				// is nothing to describe yet.
				if (imageVO.getImgFileNo() != null && !imageVO.getImgFileNo().equals("")) {
					descBackground = R.drawable.input_border;
				} else {
					ViewUtils.setEditState(descEditText, false, "#ff999999");
					descBackground = R.drawable.input_border_readonly;
				}
				descEditText.setBackgroundResource(descBackground);
				descLayout.addView(descEditText);
				// Keys are indexed from 0 here, so slot i is stored under imgDTOList[i] while its
				// sequence number is (i + 1) followed by "0".
				viewMap.put("imgDTOList[" + i + "].imgDesc", descEditText);
				// Each slot registers its description, file name and preview in requiredList,
				// always labelled with the section title tvData so all three entries point back to
				// the same header.
				requiredList.add(new RequiredVO(tvData, ViewUtils.buildIndexedKey("imgDTOList[", i, "].", "imgDesc"), false, descEditText, 0));

				LinearLayout attachSubLayout = new LinearLayout(uploadLayout.context);
				ViewUtils.setSize(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT, attachSubLayout);
				attachSubLayout.setBackgroundColor(Color.parseColor(editable ? "#fff8f2e8" : "#ffffffff"));
				attachSubLayout.setGravity(Gravity.CENTER_VERTICAL);
				int attachSubPaddingX = 20 * uploadLayout.metrics.widthPixels / 800;
				int attachSubPaddingY = 10 * uploadLayout.metrics.heightPixels / 1260;
				attachSubLayout.setPadding(attachSubPaddingX, attachSubPaddingY, attachSubPaddingX, attachSubPaddingY);
				attachLayout.addView(attachSubLayout);

				ImageView attachIcon = new ImageView(uploadLayout.context);
				attachIcon.setLayoutParams(new LinearLayout.LayoutParams(30 * uploadLayout.metrics.widthPixels / 800, 24 * uploadLayout.metrics.heightPixels / 1260));
				attachIcon.setBackgroundResource(R.drawable.file_icon);
				attachSubLayout.addView(attachIcon);

				CustomTextView attachText = new CustomTextView(uploadLayout.context);
				LinearLayout.LayoutParams attachTextParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
				attachTextParams.leftMargin = 10 * uploadLayout.metrics.widthPixels / 800;
				ViewUtils.styleText(attachText, attachTextParams, 0.8f, Typeface.NORMAL, "#ff333333");
				attachText.setText(Config.common_attached);
				attachSubLayout.addView(attachText);

				// 파일명 표시
				LinearLayout fileNameLayout = new LinearLayout(uploadLayout.context);
				LinearLayout.LayoutParams fileNameLayoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 80 * uploadLayout.metrics.heightPixels / 1260);
				fileNameLayoutParams.bottomMargin = 10 * uploadLayout.metrics.heightPixels / 1260;
				fileNameLayout.setLayoutParams(fileNameLayoutParams);
				fileNameLayout.setGravity(Gravity.CENTER_VERTICAL);
				fileNameLayout.setBackgroundResource(R.drawable.selectbox_border);
				fileNameLayout.setOrientation(LinearLayout.HORIZONTAL);
				// The file-name row starts hidden even for slots that already hold an image, and
				// shows a placeholder message until something else updates it.
				fileNameLayout.setVisibility(View.GONE);
				slotLayout.addView(fileNameLayout);

				CustomTextView fileNameView = new CustomTextView(uploadLayout.context);
				LinearLayout.LayoutParams fileNameParams = new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.MATCH_PARENT);
				// Weights of 33 and 3 split the row so the file name takes 33/36 of the width and
				// the clear button the remaining 3/36.
				fileNameParams.weight = 33.0f;
				fileNameView.setLayoutParams(fileNameParams);
				fileNameView.setGravity(Gravity.CENTER_VERTICAL);
				fileNameView.setTextColor(Color.parseColor("#ff666666"));
				ViewUtils.setLeftPadding(uploadLayout.metrics.widthPixels, 10, 800, fileNameView, 0, 0, 0);
				fileNameView.setText(Config.app_msg072);
				// The size is read back in pixels and reduced to 80 percent, so the result depends
				// on CustomTextView's default size; calling this twice would shrink the text
				// twice.
				fileNameView.setTextSize(TypedValue.COMPLEX_UNIT_PX, fileNameView.getTextSize() * 0.8f);
				fileNameView.setSingleLine();
				fileNameView.setEllipsize(TextUtils.TruncateAt.END);
				int fileNamePadding = 10 * uploadLayout.metrics.widthPixels / 800;
				fileNameView.setPadding(fileNamePadding, 0, fileNamePadding, 0);
				fileNameLayout.addView(fileNameView);
				viewMap.put("imgDTOList[" + i + "].imgFile", fileNameView);
				requiredList.add(new RequiredVO(tvData, ViewUtils.buildIndexedKey("imgDTOList[", i, "].", "imgFile"), false, fileNameView, 9));

				// The preview is created before the clear button because the
				// ResetFieldClickListener needs a reference to it; it is sized and added to the
				// slot only later.
				ImageView previewView = new ImageView(uploadLayout.context);

				// 첨부 해제 버튼
				LinearLayout clearLayout = new LinearLayout(uploadLayout.context);
				LinearLayout.LayoutParams clearParams = new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.MATCH_PARENT);
				clearParams.weight = 3.0f;
				int clearMarginY = 10 * uploadLayout.metrics.heightPixels / 1260;
				int clearMarginX = 10 * uploadLayout.metrics.widthPixels / 800;
				clearParams.setMargins(clearMarginY, clearMarginY, clearMarginX, clearMarginX);
				clearLayout.setLayoutParams(clearParams);
				clearLayout.setClickable(true);
				clearLayout.setBackgroundResource(R.drawable.white_btn_background);
				// The clear button receives the slot's file name, attach button, description field
				// and preview, so a reset can act on the whole slot.
				clearLayout.setOnClickListener(new ResetFieldClickListener(uploadLayout, fileNameView, attachLayout, descEditText, previewView));

				ImageView clearIcon = new ImageView(uploadLayout.context);
				ViewUtils.setImageLayout(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT, clearIcon, R.drawable.search_clear_btn);
				clearLayout.addView(clearIcon);
				fileNameLayout.addView(clearLayout);

				previewView.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 360 * uploadLayout.metrics.heightPixels / 1260));
				previewView.setBackgroundResource(R.drawable.noimage);
				// A slot that already holds a stored file shows a loading placeholder and keeps
				// the file number as the preview's tag, so later code can tell which stored file
				// the preview shows.
				if (imageVO.getImgFileNo() != null && !imageVO.getImgFileNo().equals("")) {
					previewView.setBackgroundResource(R.drawable.loading);
					previewView.setTag(imageVO.getImgFileNo());
					attachText.setText(Config.button_delete);
					attachIcon.setBackgroundResource(R.drawable.file_delete_icon);
					// For a stored image the attach button is relabelled as delete and hidden, and
					// its touch listener is swapped for an ImageDialogTouchListener bound to this
					// image.
					attachLayout.setVisibility(View.GONE);
					attachLayout.setOnTouchListener(new ImageDialogTouchListener(uploadLayout, imageVO, previewView, descEditText, attachLayout));

					StringBuilder imageUrlBuilder = new StringBuilder();
					// Both URLs carry the authKey read from the JUMP_LOG store; the image URL
					// passes the file number as fileNo, the download URL passes it as
					// physicalFileName and adds isDownloadPage=true.
					ViewUtils.appendAll(imageUrlBuilder, PageURL.MIMAGE, "?", "authKey", "=");
					String imageUrl = imageUrlBuilder.append(Function.getStringData(uploadLayout.context, "JUMP_LOG", "authKey")).append("&")
							.append("fileNo").append("=").append(imageVO.getImgFileNo()).toString();

					StringBuilder downloadUrlBuilder = new StringBuilder();
					ViewUtils.appendAll(downloadUrlBuilder, PageURL.MDOWNLOAD, "?", "authKey", "=");
					String downloadUrl = downloadUrlBuilder.append(Function.getStringData(uploadLayout.context, "JUMP_LOG", "authKey")).append("&")
							.append("physicalFileName").append("=").append(imageVO.getImgFileNo())
							.append("&isDownloadPage=true").toString();

					// Loading runs on a separate thread started here, so addRow returns before the
					// image arrives and the preview keeps its loading background until then.
					uploadLayout.new ImageLoadThread(imageUrl, downloadUrl, previewView, attachLayout).start();
				}
				viewMap.put(ViewUtils.buildIndexedKey("imgDTOList[", i, "].", "image"), previewView);
				// The preview is registered under the image key even when the slot is empty, so
				// every slot contributes exactly three entries to viewMap and requiredList.
				requiredList.add(new RequiredVO(tvData, ViewUtils.buildIndexedKey("imgDTOList[", i, "].", "image"), false, previewView, 10));
				slotLayout.addView(previewView);
			}

			// 금액 입력
			CustomEditText amountEditText = new CustomEditText(uploadLayout.context);
			LinearLayout.LayoutParams amountParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 80 * uploadLayout.metrics.heightPixels / 1260);
			amountParams.bottomMargin = 10 * uploadLayout.metrics.heightPixels / 1260;
			amountEditText.setLayoutParams(amountParams);
			amountEditText.setSingleLine();
			amountEditText.setGravity(Gravity.END);
			amountEditText.setInputType(InputType.TYPE_CLASS_NUMBER);
			// Input is limited to digits and to 9 characters by the length filter;
			// AmountTextWatcher reacts to each change.
			amountEditText.addTextChangedListener(new AmountTextWatcher(amountEditText, 1));
			amountEditText.setFilters(new InputFilter[]{new InputFilter.LengthFilter(9)});
			int amountBackground;
			// When editable is true the amount field is greyed and read-only; when false it keeps
			// the normal border.
			if (editable) {
				ViewUtils.setEditState(amountEditText, false, "#ff999999");
				amountBackground = R.drawable.input_border_readonly;
			} else {
				amountBackground = R.drawable.input_border;
			}
			amountEditText.setBackgroundResource(amountBackground);
			// Stored under getTag, which the only flag 9 call in buildView passes as null; HashMap
			// accepts a null key, so that entry can be looked up with get(null).
			viewMap.put(getTag, amountEditText);
			requiredList.add(new RequiredVO(tvData, getTag, false, amountEditText, 0));
			linearLayout.addView(uploadLayout);
		} else if (type == 3) {
			RequiredInputField requiredInputField = new RequiredInputField(context);
			requiredInputField.bindField(tvData, type, data, editable, getTag, fontColor, viewMap, requiredList);
			linearLayout.addView(requiredInputField);
		} else if (type == 6) {
			StyledTextView infoTextLayout = new StyledTextView(context);
			infoTextLayout.bind(data, getTag);
			linearLayout.addView(infoTextLayout);
		}

		// The finished section is attached last, after all children are in place, so layout
		// happens once for the complete block.
		layout.addView(linearLayout);
    }

    /**
     * Creates the frame on the first call and reuses it afterwards, then rebuilds all content from
     * patrolDetail and returns this view; loadPatrolDetail calls it again after every refresh.
     */
    public View buildView() {

        int margin = 14 * displayMetrics.widthPixels / 800;

        // True for every status except "PTS"; createButton treats it as isDisabled, so the
        // add-inspection buttons are enabled only in status "PTS".
        boolean isEditable = !"PTS".equals(patrolDetail.getInfo().getDnoteStatus());

        // The frame is found by its tag, so a second call reuses the existing frame instead of
        // stacking another one on top.
        FrameLayout layout = (FrameLayout) findViewWithTag("frameLayout");

        if(layout == null){

            LinearLayout.LayoutParams controllerLayoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
            controllerLayoutParams.setMargins(margin, margin, margin, margin);

            // Layout params and background of this view itself are set only on the first build;
            // later rebuilds keep them.
            setLayoutParams(controllerLayoutParams);
            setBackgroundColor(Color.parseColor("#fff9f9f9"));

            //frameLayout
            FrameLayout frameLayout = new FrameLayout(context);
            FrameLayout.LayoutParams frameLayoutParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
            frameLayout.setLayoutParams(frameLayoutParams);

            frameLayout.setBackgroundColor(Color.parseColor("#ffe9e9e9"));
            frameLayout.setTag("frameLayout");

            addView(frameLayout);

            layout = frameLayout;

        } else {
            // On a rebuild the old views and their registrations are dropped first; without this,
            // addRow would append duplicate entries pointing to detached views.
            viewMap.clear();
            requiredList.clear();
            layout.removeAllViews();
        }

        LinearLayout linearLayout = new LinearLayout(context);

        LinearLayout.LayoutParams linearParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
        linearLayout.setLayoutParams(linearParams);

        linearLayout.setOrientation(LinearLayout.VERTICAL);
        layout.addView(linearLayout);

        LinearLayout linearLayout01 = new LinearLayout(context);

        LinearLayout.LayoutParams linearParams01 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        linearParams01.bottomMargin = 20 * displayMetrics.heightPixels / 1260;
        linearLayout01.setLayoutParams(linearParams01);
        int padding = 20 * displayMetrics.widthPixels / 800;
        linearLayout01.setPadding(padding, 0, padding, 0);

        linearLayout01.setBackgroundColor(Color.parseColor("#fff9f9f9"));
        linearLayout01.setOrientation(LinearLayout.VERTICAL);
        linearLayout.addView(linearLayout01);

        // Type -1 matches no body branch in addRow, so the description shows only as a header line
        // with a grey bullet.
        addRow(patrolDetail.getInfo().getDescription(), linearLayout01, -1, "", true, null, null, false, DEFAULT_FLAG);

        //버튼 선언부분
        if("Y".equals(patrolDetail.getInfo().getAddInsp())) {
            // The add-inspection bar appears only when the add-inspection setting is "Y", with two
            // equal-weight buttons separated by a fixed spacer.
            LinearLayout buttonLayout = new LinearLayout(context);
            LinearLayout.LayoutParams buttonLayoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 100 * displayMetrics.heightPixels / 1260);
            buttonLayoutParams.bottomMargin = 20 * displayMetrics.heightPixels / 1260;
            buttonLayout.setLayoutParams(buttonLayoutParams);
            buttonLayout.setOrientation(LinearLayout.HORIZONTAL);
            linearLayout.addView(buttonLayout);

            // PatrolClickListener receives this controller and an action number; 0 and 1 are used
            // for the two add buttons, and 2 to 5 for the actions further down.
            buttonLayout.addView(createButton(Config.button_addinsp, isEditable, new PatrolClickListener(this, 0)));

            // Spacer of 20 width units keeps the two weighted buttons apart; it has a fixed width,
            // so the buttons share the rest equally.
            LinearLayout write_linear2 = new LinearLayout(context);
            LinearLayout.LayoutParams writeParams2 = new LinearLayout.LayoutParams(20 * displayMetrics.widthPixels / 800, LinearLayout.LayoutParams.MATCH_PARENT);
            write_linear2.setLayoutParams(writeParams2);

            buttonLayout.addView(write_linear2);

            buttonLayout.addView(createButton(Config.button_addqrinsp, isEditable, new PatrolClickListener(this, 1)));
        }

        //순회점검 항목 반복문
        for(PatrolVO.CheckInfo checkInfo : patrolDetail.getCheckList()) {

            // One card per check item; getCheckList must not be null here, although the QR button
            // check further down allows for a null list.
            LinearLayout linearLayout2 = new LinearLayout(context);

            LinearLayout.LayoutParams linearParams2 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            linearParams2.bottomMargin = 20 * displayMetrics.heightPixels / 1260;
            linearLayout2.setLayoutParams(linearParams2);

            int padding02 = 20 * displayMetrics.widthPixels / 800;
            linearLayout2.setPadding(padding02, 0, padding02, 0);

            linearLayout2.setBackgroundColor(Color.parseColor("#fff9f9f9"));
            linearLayout2.setOrientation(LinearLayout.VERTICAL);
            linearLayout.addView(linearLayout2);

            LinearLayout linearLayout3 = new LinearLayout(context);

            ViewUtils.setListLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, linearLayout3, 0);

            int padding2 = 20 * displayMetrics.widthPixels / 800;
            int padding3 = 20 * displayMetrics.heightPixels / 1260;
            linearLayout3.setPadding(padding2, padding3, padding2, padding3);
            // Completed items ("Y") use the dark background and title colors from Constants, all
            // others the light ones.
            linearLayout3.setBackgroundColor("Y".equals(checkInfo.getIsComp()) ? Constants.background_dark : Constants.background_light);

            LinearLayout textLayout = new LinearLayout(context);

            LinearLayout.LayoutParams textLayoutParams = new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT);
            // The text column takes weight 6 and the arrow weight 1, so the text gets 6/7 of the
            // card width.
            textLayoutParams.weight = 6;
            textLayout.setLayoutParams(textLayoutParams);

            textLayout.setOrientation(LinearLayout.VERTICAL);

            //순회점검 명
            CustomTextView checkTextView = new CustomTextView(context);
            checkTextView.setLayoutParams(new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            checkTextView.setSingleLine();
            checkTextView.setEllipsize(TextUtils.TruncateAt.END);
            checkTextView.setTextColor("Y".equals(checkInfo.getIsComp()) ? Constants.title_dark : Constants.title_light);
            textLayout.addView(checkTextView);

            //장비명
            CustomTextView equipTextView = new CustomTextView(context);
            equipTextView.setLayoutParams(new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            equipTextView.setSingleLine();
            equipTextView.setEllipsize(TextUtils.TruncateAt.END);

            ViewUtils.setTextPadding(displayMetrics.heightPixels, 10, 1260, equipTextView, DEFAULT_FLAG, DEFAULT_FLAG, DEFAULT_FLAG, 0.85f, DEFAULT_FLAG);
            equipTextView.setTextColor(Color.parseColor("#ff333333"));
            textLayout.addView(equipTextView);

            //날짜, 설정주기, 점검시간
            CustomTextView complInfTextView = new CustomTextView(context);
            complInfTextView.setLayoutParams(new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            complInfTextView.setSingleLine();
            ViewUtils.setTextPadding(displayMetrics.heightPixels, 10, 1260, complInfTextView, DEFAULT_FLAG, DEFAULT_FLAG, DEFAULT_FLAG, 0.8f, DEFAULT_FLAG);
            ViewUtils.setEllipsizeAndAdd(complInfTextView, TextUtils.TruncateAt.END, "#ff999999", textLayout, complInfTextView);

            linearLayout3.addView(textLayout);

            // The card is measured with no size limits before the arrow is added, so the measured
            // height reflects only the text column.
            linearLayout3.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED), View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));

            ImageView arrowView = new ImageView(context);
            int totalHeight = linearLayout3.getMeasuredHeight();
            // The arrow height is derived from the scaled 40-unit size and the measured card
            // height via ViewUtils.computeOffset.
            int arrowHeight = ViewUtils.computeOffset(displayMetrics.heightPixels, 40, 1260, totalHeight);

            LinearLayout.LayoutParams arrowLayoutParams = new LinearLayout.LayoutParams(0, arrowHeight);
            arrowLayoutParams.weight = 1;
            arrowLayoutParams.gravity = Gravity.END | Gravity.CENTER_VERTICAL;
            arrowView.setLayoutParams(arrowLayoutParams);

            arrowView.setBackgroundResource(R.drawable.list_arrow_98);
            linearLayout3.addView(arrowView);

            // The title shows the template number and description, for example "T01 / Pump check"
            // for template "T01".
            checkTextView.setText(checkInfo.getInspTempNo() + " / " + checkInfo.getCheckDesc());

            String equipText;
            // With tree info "Y" the equipment text is the trimmed second "/" segment plus the
            // path in brackets: "E100 / Pump A" with path "Line1" gives "Pump A[Line1]"; with
            // fewer than two segments the segment part is empty.
            if(Config.User.isTreeInfo != null && Config.User.isTreeInfo.equals("Y")) {
                equipText = checkInfo.getEquipNoDesc() != null && !checkInfo.getEquipNoDesc().equals("") && checkInfo.getEquipNoDesc().split("/").length > 1 ? checkInfo.getEquipNoDesc().split("/")[1].trim() : "";
                if(checkInfo.getEquipDescPath() != null && !checkInfo.getEquipDescPath().equals("")) {
                    equipText += "[" + checkInfo.getEquipDescPath() + "]";
                }
            } else {
                equipText = checkInfo.getEquipNoDesc();
            }

            equipTextView.setText(equipText);
            // The date, cycle and completion info are joined with single spaces; a null part
            // appears as "null" through string concatenation.
            complInfTextView.setText(checkInfo.getInspDate() + " " + checkInfo.getCycle() + " " + checkInfo.getCompInfo());

            // Each card gets both a touch handler for the item and a click listener that opens the
            // item; the click path leads to loadCheckDetail.
            linearLayout3.setOnTouchListener(new TouchHandler(checkInfo, 2));

            linearLayout3.setOnClickListener(new CheckItemClickListener2(this, checkInfo, 1));

            linearLayout2.addView(linearLayout3);
        }

        //작업사진 시작
        LinearLayout linearLayout8 = new LinearLayout(context);

        // The work photo section uses the flag 9 path of addRow, so the type value 7 passed here
        // is not looked at.
        LinearLayout.LayoutParams linearParams7 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        linearParams7.bottomMargin = 20 * displayMetrics.heightPixels / 1260;
        linearLayout8.setLayoutParams(linearParams7);

        int padding10 = 20 * displayMetrics.widthPixels / 800;
        linearLayout8.setPadding(padding10, 0, padding10, 0);

        linearLayout8.setBackgroundColor(Color.parseColor("#fff9f9f9"));
        linearLayout8.setOrientation(LinearLayout.VERTICAL);
        linearLayout.addView(linearLayout8);

        // When Config.internetState is 0, set by the last network call, the photo section is built
        // with editable true regardless of status; otherwise it follows isEditable.
        if(Config.internetState == 0){
            addRow(Config.work_image, linearLayout8, 7, patrolDetail, true, null, null, false, 9);
        }else{
            addRow(Config.work_image, linearLayout8, 7, patrolDetail, isEditable, null, null, false, 9);
        }
        //작업사진 끝

        //기타 작업사항 추가
        LinearLayout linearLayout6 = new LinearLayout(context);

        LinearLayout.LayoutParams linearParams6 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        linearParams6.bottomMargin = 20 * displayMetrics.heightPixels / 1260;
        linearLayout6.setLayoutParams(linearParams6);

        int padding7 = 20 * displayMetrics.widthPixels / 800;
        linearLayout6.setPadding(padding7, 0, padding7, 0);

        linearLayout6.setBackgroundColor(Color.parseColor("#fff9f9f9"));
        linearLayout6.setOrientation(LinearLayout.VERTICAL);

        linearLayout.addView(linearLayout6);
        //기타 작업사항 추가 끝

        addRow(Config.patrol_etcremark, linearLayout6, 3, patrolDetail.getRemarks(), isEditable, null, "remarks", false, DEFAULT_FLAG);

        // Missing start and end names are replaced with empty strings in the data itself, so the
        // text below never shows "null".
        if(patrolDetail.getInfo().getStartBy() == null) {
            patrolDetail.getInfo().setStartBy("");
        }
        if(patrolDetail.getInfo().getEndBy() == null){
            patrolDetail.getInfo().setEndBy("");
        }

        // Produces two lines, for example "Start : Kim\nComplete : " when only the start name is
        // set, using the labels from Config.
        String etcWorkData = Config.button_startptr + " : " + patrolDetail.getInfo().getStartBy() + "\n" + Config.button_compptr + " : " + patrolDetail.getInfo().getEndBy();

        LinearLayout linearLayout10 = new LinearLayout(context);

        LinearLayout.LayoutParams linearParams10 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        linearParams10.bottomMargin = 20 * displayMetrics.heightPixels / 1260;
        linearLayout10.setLayoutParams(linearParams10);

        int paddingetc = 20 * displayMetrics.widthPixels / 800;
        linearLayout10.setPadding(paddingetc, 0, paddingetc, 0);

        linearLayout10.setBackgroundColor(Color.parseColor("#fff9f9f9"));
        linearLayout10.setOrientation(LinearLayout.VERTICAL);

        linearLayout.addView(linearLayout10);

        // Shown as a read-only text section; the "fontsize80percent" tag is passed through addRow
        // to StyledTextView.
        addRow(Config.app_label003, linearLayout10, 6, etcWorkData, true, null, "fontsize80percent", false, DEFAULT_FLAG);

        LinearLayout buttonLayout3 = new LinearLayout(context);

        LinearLayout.LayoutParams linearLayoutParams3 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 100 * displayMetrics.heightPixels / 1260);
        linearLayoutParams3.topMargin = 24 * displayMetrics.heightPixels / 1260;
        linearLayoutParams3.bottomMargin = 24 * displayMetrics.heightPixels / 1260;
        buttonLayout3.setLayoutParams(linearLayoutParams3);

        buttonLayout3.setOrientation(LinearLayout.HORIZONTAL);
        // The action bar starts hidden and becomes visible only if at least one button below is
        // granted and added.
        buttonLayout3.setVisibility(View.GONE);
        linearLayout.addView(buttonLayout3);

        // An empty or "PTC" status offers only the start button; "PTS" offers save-close and
        // complete; other statuses add no buttons and the bar stays hidden.
        if("".equals(patrolDetail.getInfo().getDnoteStatus()) || "PTC".equals(patrolDetail.getInfo().getDnoteStatus())) {
            if(Function.getButtonGrant("PATROL_DETAIL", "STARTPTR")){
                buttonLayout3.setVisibility(View.VISIBLE);
                buttonLayout3.addView(createButton(Config.button_startptr, false, new PatrolClickListener(this, 2)));
            }
        }else if("PTS".equals(patrolDetail.getInfo().getDnoteStatus())){
            if(Function.getButtonGrant("PATROL_DETAIL", "SAVECLOSE")) {
                buttonLayout3.setVisibility(View.VISIBLE);
                buttonLayout3.addView(createButton(Config.button_saveclose, false, new PatrolClickListener(this, 3)));
            }
            if(Function.getButtonGrant("PATROL_DETAIL", "COMPPTR")) {
                // The spacer is added only when save-close is already visible, so a user granted
                // only the complete button gets a single full-width button.
                if(buttonLayout3.getVisibility() == View.VISIBLE){
                    LinearLayout write_linear3 = new LinearLayout(context);
                    LinearLayout.LayoutParams writeParams3 = new LinearLayout.LayoutParams(20 * displayMetrics.widthPixels / 800, LinearLayout.LayoutParams.MATCH_PARENT);
                    write_linear3.setLayoutParams(writeParams3);

                    buttonLayout3.addView(write_linear3);
                }
                buttonLayout3.setVisibility(View.VISIBLE);
                buttonLayout3.addView(createButton(Config.button_compptr, false, new PatrolClickListener(this, 4)));
            }
        }

        //QR 버튼
        if(patrolDetail.getCheckList() != null && !patrolDetail.getCheckList().isEmpty()) {
            // The QR button floats over the content in the frame's bottom-end corner and is added
            // only when there is at least one check item.
            ImageButton qrButton = new ImageButton(context);

            FrameLayout.LayoutParams qrbtnLayout = new FrameLayout.LayoutParams(100 * displayMetrics.heightPixels / 1260, 100 * displayMetrics.heightPixels / 1260);
            qrbtnLayout.gravity = (Gravity.BOTTOM | Gravity.END);
            // Raised by 120 height units while the action bar is visible, otherwise it sits at the
            // very bottom of the frame.
            qrbtnLayout.bottomMargin = buttonLayout3.getVisibility() == View.VISIBLE ? 120 * displayMetrics.heightPixels / 1260 : 0;

            qrButton.setLayoutParams(qrbtnLayout);
            qrButton.setBackgroundResource(R.drawable.btn_qr_selector);
            qrButton.setOnClickListener(new PatrolClickListener(this, 5));
            layout.addView(qrButton);
        }

        // Returns this view itself, not the frame, so callers add the controller directly to their
        // parent.
        return this;
    }

    public void close(boolean remove){
        // Requires the parent to be a PatrolList; it shows the list again and reloads its data
        // before the optional removal.
        PatrolList list = (PatrolList)getParent();
        list.listView.setVisibility(VISIBLE);
        list.loadData(true);
        // With remove false the controller stays attached to the list, so its state survives while
        // the list is shown.
        if(remove) {
            ((PatrolList) getParent()).removeView(this);
        }
    }

    /**
     * Builds one equal-weight button for a horizontal bar; a disabled button gets grey text and
     * background and is also set not enabled, so its listener does not fire.
     */
    public final CustomButton createButton(String label, boolean isDisabled, View.OnClickListener listener) {
        CustomButton button = new CustomButton(context);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.MATCH_PARENT);
        params.weight = 1;
        button.setLayoutParams(params);
        button.setTextColor(isDisabled ? Color.parseColor("#ffA9A9A9") : Color.parseColor("#ffffffff"));
        button.setBackgroundResource(isDisabled ? R.drawable.grey_btn_radius_background : R.drawable.light_red_btn_radius_background);
        button.setOnClickListener(listener);
        button.setText(label);
        ViewUtils.setButtonPadding(displayMetrics.heightPixels, 1, 1260, button, 0, 0, 0);
        button.setEnabled(!isDisabled);
        return button;
    }

    /**
     * 점검 항목 추가 요청 후 순회점검 상세를 다시 불러온다
     */
    public final void startInspection(PatrolVO.InspectionInfo info) {
        // Requests that a check template be added to the current daily note, then reloads the
        // whole detail on success.
        Function.showDialog(context, Config.app_msg038);
        // Online mode (1) requires both a live network and a non-zero saved internet_state
        // setting; anything else sets offline mode 0, which later build steps read.
        if (Function.isNetworkConnected(context) && Function.getIntData(context, "JUMP_SETTING", "internet_state") != 0){
            Config.internetState = 1;
        } else {
            Config.internetState = 0;
        }
        // The request carries the strutsAction value, the stored authKey, the note number and the
        // chosen template number.
        HashMap<String, String> map = ViewUtils.singleEntryMap("strutsAction", "1085");
        map.put("authKey", Function.getStringData(context, "JUMP_LOG", "authKey"));
        map.put("patrolDailyDTO.dnoteNo", patrolDetail.getInfo().getDnoteNo());
        map.put("patrolDailyDTO.inspTempNo", info.getInsp_temp_no());

        PatrolThread<String> network = new PatrolThread<>(String.class, context, PageURL.MPATROLDAILY, map, null, new PatrolThread.OnCompleteListener() {
            @Override
            public void onSuccess(int code, Object result) {
                String resultData = (String) result;
                Function.closeDialog();
                // Passing null reloads without a QR filter, which ends in buildView rebuilding the
                // screen.
                loadPatrolDetail(null);
            }

            @Override
            public void onFailure(String errorMessage) {
                // On failure the dialog is closed and the message shown as a toast; the screen is
                // left unchanged.
                Function.closeDialog();
                Function.setToast(context, errorMessage);
            }
        });

        network.start();
    }

    /**
     * 점검항목 상세 조회 후 결과 화면 표시
     * @param info - PatrolVO.CheckInfo 조회할 점검항목
     */
    public final void loadCheckDetail(PatrolVO.CheckInfo info) {
        // Loads one check item's detail by inspection and template number; DetailListener builds
        // and shows the result view when the data arrives.
        Function.showDialog(context, Config.app_msg038);
        if (Function.isNetworkConnected(context) && Function.getIntData(context, "JUMP_SETTING", "internet_state") != 0){
            Config.internetState = 1;
        } else {
            Config.internetState = 0;
        }

        HashMap<String, String> param = ViewUtils.singleEntryMap("strutsAction", "1045");
        param.put("authKey", Function.getStringData(context, "JUMP_LOG", "authKey"));
        param.put("patrolFilterDTO.inspNo", info.getInspNo());
        param.put("patrolFilterDTO.inspTempNo", info.getInspTempNo());

        // The thread parses the response as CheckDetailDataVO and hands it to a new
        // DetailListener.
        PatrolThread<CheckDetailDataVO> network = new PatrolThread<>(CheckDetailDataVO.class, context, PageURL.MPATROLDAILY, param, null, new DetailListener());

        network.start();
    }

    /**
     * Result of the check-item request (1045). CheckResultView.close reloads the patrol through outer.
     */
    public final class DetailListener implements PatrolThread.OnCompleteListener {
        /**
         * Captured when the listener is created, so it always refers to the controller that issued
         * the request.
         */
        public final PatrolController outer = PatrolController.this;

            @Override
            public void onSuccess(int code, Object result) {
                // Builds a CheckResultView for the returned data and shows it inside the parent
                // PatrolList in place of every other child but the first.
                CheckDetailDataVO data = (CheckDetailDataVO) result;

                Function.closeDialog();

                // The parent of the controller is used, since getParent here resolves to the
                // enclosing PatrolController.
                LinearLayout listView = (PatrolList) getParent();

                // Starts at index 1, so the first child of the list stays visible while all later
                // children, including this controller, are hidden.
                for(int i = 1; i < listView.getChildCount(); i++){
                    listView.getChildAt(i).setVisibility(View.GONE);
                }

                // The callback adapter receives this listener and action 2; through outer it can
                // reach the controller to reload the patrol.
                CheckResultView view = new CheckResultView(context, data, new CallbackAdapter(this, 2));

                LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
                // The item's icon width is reused as the margin on all four sides.
                layoutParams.rightMargin = view.iconWidth;
                layoutParams.leftMargin = view.iconWidth;
                layoutParams.topMargin = view.iconWidth;
                layoutParams.bottomMargin = view.iconWidth;
                view.setLayoutParams(layoutParams);

                LinearLayout resultLinearLayout = new LinearLayout(view.context);
                LinearLayout.LayoutParams resultLayoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
                resultLinearLayout.setLayoutParams(resultLayoutParams);
                resultLinearLayout.setOrientation(LinearLayout.VERTICAL);

                // The result view's fields and check list must be set from detailData before any
                // rows are built, since the rows read them.
                view.resultFields = view.detailData.getHashmap();
                view.checkList = view.detailData.getList();

                // An item that is not complete ("N") but editable ("Y") sets view.editable to
                // false, the state in which the save-close button below is shown.
                if(view.resultFields != null && !view.resultFields.isEmpty() && Objects.equals(view.resultFields.get("isComp"), "N") &&  Objects.equals(view.resultFields.get("editable"), "Y")) {
                    view.editable = false;
                }

                LinearLayout linearLayout3 = new LinearLayout(view.context);
                LinearLayout.LayoutParams linearParams3 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                linearParams3.bottomMargin = 20 * view.metrics.heightPixels / 1260;
                linearLayout3.setLayoutParams(linearParams3);

                int padding01 = 20 * view.metrics.widthPixels / 800;
                linearLayout3.setPadding(padding01, 0, padding01, 0);

                linearLayout3.setBackgroundColor(Color.parseColor("#fff9f9f9"));
                linearLayout3.setOrientation(LinearLayout.VERTICAL);
                resultLinearLayout.addView(linearLayout3);

                //순회점검 명
                String checkDesc = view.resultFields.get("checkDesc");
                // The title prefixes the template number only if the description does not already
                // contain it, then adds the inspection time on a new line: "Pump check" with "T01"
                // and "09:00" gives "T01 / Pump check\n09:00".
                String inspTempNo = view.resultFields.get("inspTempNo");
                String inspTime = view.resultFields.get("inspTime");
                StringBuilder sb3 = new StringBuilder();
                if(!checkDesc.contains(inspTempNo)){
                    sb3.append(inspTempNo).append(" / ");
                }
                sb3.append(checkDesc);
                if(inspTime!= null && !inspTime.isEmpty()){
                    sb3.append("\n").append(inspTime);
                }

                // Type 6 makes the title a text-only row.
                view.buildFieldRow(sb3.toString(), linearLayout3, 6, "", true, null, null, false, DEFAULT_FLAG);

                //작업자 기타 작업사항
                LinearLayout linearLayout6 = new LinearLayout(view.context);

                LinearLayout.LayoutParams linearParams6 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                linearParams6.bottomMargin = 20 * view.metrics.heightPixels / 1260;
                linearLayout6.setLayoutParams(linearParams6);

                int padding3 = 20 * view.metrics.widthPixels / 800;
                linearLayout6.setPadding(padding3, 0, padding3, 0);

                linearLayout6.setBackgroundColor(Color.parseColor("#fff9f9f9"));
                linearLayout6.setOrientation(LinearLayout.VERTICAL);
                resultLinearLayout.addView(linearLayout6);

                String finish_etc_remark = Config.work_partremark;

                // The worker remark row is built with editable true, unlike the item rows below,
                // which follow view.editable.
                view.buildFieldRow(finish_etc_remark, linearLayout6, 3, view.resultFields.get("remarks"), true, null, "remarks", false, DEFAULT_FLAG);

                // Each check item gets its own block: the item text with an optional min/max line,
                // a show button, a divider, the result row, a remark row and a work order row.
                for (int i = 0; i < view.checkList.size(); i++) {

                    CheckVO M_IDs = (CheckVO) view.checkList.get(i);

                    LinearLayout linearLayout = new LinearLayout(view.context);
                    LinearLayout.LayoutParams linearParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                    linearParams.bottomMargin = 14 * view.metrics.heightPixels / 1260;
                    linearLayout.setLayoutParams(linearParams);

                    int padding = 20 * view.metrics.widthPixels / 800;
                    linearLayout.setPadding(padding, 14 * view.metrics.heightPixels / 1260, padding, 0);

                    linearLayout.setBackgroundColor(Color.parseColor("#fff9f9f9"));
                    linearLayout.setOrientation(LinearLayout.VERTICAL);

                    //결과값 / 결과
                    LinearLayout linearLayout2 = new LinearLayout(view.context);
                    LinearLayout.LayoutParams linearParams2 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                    linearLayout2.setLayoutParams(linearParams2);
                    linearLayout2.setOrientation(LinearLayout.HORIZONTAL);
                    linearLayout2.setGravity(Gravity.CENTER_VERTICAL);
                    linearLayout.addView(linearLayout2);

                    LinearLayout linearLayout4 = new LinearLayout(view.context);
                    // The item text column is 640 of 800 width units, 80 percent of the screen
                    // width, leaving the rest for the show button.
                    LinearLayout.LayoutParams linearParams4 = new LinearLayout.LayoutParams(640 * view.metrics.widthPixels / 800, LinearLayout.LayoutParams.WRAP_CONTENT);
                    linearLayout4.setLayoutParams(linearParams4);
                    linearLayout4.setOrientation(LinearLayout.VERTICAL);
                    linearLayout2.addView(linearLayout4);

                    //점검항목
                    TextView textView2inspItem = new CustomTextView(view.context);
                    LinearLayout.LayoutParams textInspItemParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                    textView2inspItem.setLayoutParams(textInspItemParams);
                    textView2inspItem.setTextColor(Color.parseColor("#ff333333"));
                    textView2inspItem.setText(M_IDs.getCheckInfo());
                    linearLayout4.addView(textView2inspItem);
                    //MinMax
                    if(M_IDs.getMinMax()!= null && !M_IDs.getMinMax().equals("")) {
                        // The min/max line is added only when the value is non-empty, in grey at
                        // 85 percent of the item text size.
                        TextView textView2MinMax = new CustomTextView(view.context);
                        LinearLayout.LayoutParams textMinMaxParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                        textMinMaxParams.topMargin = 8 * view.metrics.heightPixels / 1260;
                        textView2MinMax.setLayoutParams(textMinMaxParams);
                        textView2MinMax.setTextSize(TypedValue.COMPLEX_UNIT_PX, textView2inspItem.getTextSize() * 0.85f);
                        textView2MinMax.setTextColor(Color.parseColor("#ff999999"));
                        textView2MinMax.setText(M_IDs.getMinMax());
                        linearLayout4.addView(textView2MinMax);
                    }

                    LinearLayout linearLayout5 = new LinearLayout(view.context);
                    LinearLayout.LayoutParams linearParams5 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 60 * view.metrics.heightPixels / 1260);
                    linearParams5.leftMargin = 16 * view.metrics.widthPixels / 800;
                    ViewUtils.setLayoutColor(linearLayout5, linearParams5, "#ffbcbcbc");
                    int padding4 = 2 * view.metrics.widthPixels / 800;
                    int padding5 = 2 * view.metrics.heightPixels / 1260;
                    linearLayout5.setPadding(padding4, padding5, padding4, padding5);

                    linearLayout5.setClickable(true);
                    // The show button is clickable and hands touches to a TouchHandler for the
                    // result view with action 3.
                    linearLayout5.setOnTouchListener(new TouchHandler(view, 3));

                    LinearLayout resultLayout = new LinearLayout(view.context);
                    LinearLayout.LayoutParams resultParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
                    resultLayout.setLayoutParams(resultParams);
                    resultLayout.setBackgroundColor(Color.parseColor("#ffffffff"));
                    resultLayout.setGravity(Gravity.CENTER);

                    ImageView resultImage01 = new ImageView(view.context);
                    LinearLayout.LayoutParams resultImageParams01 = new LinearLayout.LayoutParams(30 * view.metrics.widthPixels / 800, 24 * view.metrics.heightPixels / 1260);
                    resultImageParams01.gravity = Gravity.CENTER;

                    ViewUtils.addImageToLayout(resultImage01, resultImageParams01, R.drawable.show_icon, resultLayout, resultImage01);

                    linearLayout5.addView(resultLayout);

                    linearLayout2.addView(linearLayout5);

                    LinearLayout linearLayoutLine = new LinearLayout(view.context);
                    LinearLayout.LayoutParams linearParamsLine = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 1 * view.metrics.heightPixels / 1260);
                    linearParamsLine.topMargin = 8 * view.metrics.heightPixels / 1260;
                    linearLayoutLine.setLayoutParams(linearParamsLine);
                    linearLayoutLine.setBackgroundColor(Color.parseColor("#ffd7d7d7"));
                    linearLayout.addView(linearLayoutLine);

                    LinearLayout linearLayout9;

                    // "NUM" items get a value-and-status row with flag 1, "TXT" items (checked
                    // through either getter) the same row with flag 2, and any other type a
                    // status-only row with a DualActionClickListener.
                    if(M_IDs.getInputType().equals("NUM")){
                        //점검값
                        String name = Config.inspect_checkvalue + " / "+Config.inspect_checkstatus;
                        linearLayout9 = view.buildFieldRow(name, linearLayout, 0, M_IDs, view.editable, null, Integer.toString(i), false, 1);
                    } else if(M_IDs.getInputType().equals("TXT") || (M_IDs.getInput_type() != null && M_IDs.getInput_type().equals("TXT"))){
                        //점검결과
                        String name = Config.inspect_checkvalue + " / "+Config.inspect_checkstatus;
                        linearLayout9 = view.buildFieldRow(name, linearLayout, 0, M_IDs, view.editable, null, Integer.toString(i), false, 2);
                    } else {
                        //결과
                        String name = Config.inspect_checkstatus;
                        String status = M_IDs.getCheckStatus();

                        linearLayout9 = view.buildFieldRow(name, linearLayout, 1, status, view.editable, new DualActionClickListener(view, 0), ViewUtils.concat("checkStatus", i), false, 0);
                    }

                    // Each result row gets an 8-unit top margin after it is built, overriding the
                    // margin buildFieldRow set.
                    LinearLayout.LayoutParams resultParams1 = (LinearLayout.LayoutParams) linearLayout9.getLayoutParams();
                    resultParams1.topMargin = 8 * view.metrics.heightPixels / 1260;
                    linearLayout9.setLayoutParams(resultParams1);

                    // Requires buildFieldRow to return a row whose third child is a LinearLayout;
                    // a shorter row or another view type throws here.
                    LinearLayout resultLayout2 = (LinearLayout)linearLayout9.getChildAt(2);
                    LinearLayout.LayoutParams resultParams2 = (LinearLayout.LayoutParams) resultLayout2.getLayoutParams();
                    resultParams2.topMargin = 14 * view.metrics.heightPixels / 1260;
                    resultLayout2.setLayoutParams(resultParams2);

                    //결과 Remark
                    LinearLayout linearLayout11 = view.buildFieldRow(Config.work_resnotes, linearLayout, 0, M_IDs.getCheckRemark(), view.editable, null, ViewUtils.concat("checkRemark", i), false, DEFAULT_FLAG);

                    // True when the inspection is complete and the item has no work order number;
                    // the work order row is then built with editable false.
                    boolean flag = "Y".equals(view.resultFields.get("isComp")) && (M_IDs.getWoNo() == null || M_IDs.getWoNo().trim().isEmpty());

                    //작업오더 번호
                    LinearLayout linearLayout13 = view.buildFieldRow(Config.work_wono, linearLayout, 0, M_IDs.getWoNo(), !flag, new CheckItemClickListener2(view, M_IDs, 2), ViewUtils.concat("checkRemark", i), false, 3);

                    // The result row's first child, the remark row, the divider and the work order
                    // row are built and then hidden, so only the remaining parts of the result row
                    // show.
                    linearLayout9.getChildAt(0).setVisibility(View.GONE);
                    linearLayout11.setVisibility(View.GONE);
                    linearLayoutLine.setVisibility(View.GONE);
                    linearLayout13.setVisibility(View.GONE);

                    resultLinearLayout.addView(linearLayout);
                }
                //작업자 기타 작업사항
                LinearLayout linearLayout11 = new LinearLayout(view.context);

                LinearLayout.LayoutParams linearParams11 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                linearParams11.bottomMargin = 20 * view.metrics.heightPixels / 1260;
                linearLayout11.setLayoutParams(linearParams11);

                int paddingetc1 = 20 * view.metrics.widthPixels / 800;
                linearLayout11.setPadding(paddingetc1, 0, paddingetc1, 0);

                linearLayout11.setBackgroundColor(Color.parseColor("#fff9f9f9"));
                linearLayout11.setOrientation(LinearLayout.VERTICAL);

                // The extra remarks row follows view.editable and shares its container with the
                // approver list below.
                view.buildFieldRow(Config.inspect_etc, linearLayout11, 3, view.resultFields.get("resultRemarks"), view.editable, null, "resultRemarks", false, DEFAULT_FLAG);
                //결제자 표시
                if(view.detailData.getApoBy() != null && view.detailData.getApoBy().size() > 0) {
                    // Joins the approver names with newlines and no trailing newline, so ["A",
                    // "B"] becomes "A\nB".
                    StringBuilder sb = new StringBuilder();
                    for(int k = 0; k < view.detailData.getApoBy().size(); k++){
                        if(k < view.detailData.getApoBy().size() - 1){
                            sb.append(view.detailData.getApoBy().get(k)).append("\n");
                        }else{
                            sb.append(view.detailData.getApoBy().get(k));
                        }
                    }
                    view.buildFieldRow(Config.app_menu09, linearLayout11, 6, sb.toString(), true, null, "fontsize80percent", false, DEFAULT_FLAG);
                }
                resultLinearLayout.addView(linearLayout11);

                //작업사진 시작
                LinearLayout write_linear3 = new LinearLayout(view.context);

                LinearLayout.LayoutParams write_params3 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                write_params3.bottomMargin = 20 * view.metrics.heightPixels / 1260;
                write_linear3.setLayoutParams(write_params3);

                int padding12 = 20 * view.metrics.widthPixels / 800;
                write_linear3.setPadding(padding12, 0, padding12, 0);

                write_linear3.setBackgroundColor(Color.parseColor("#fff9f9f9"));
                write_linear3.setOrientation(LinearLayout.VERTICAL);
                resultLinearLayout.addView(write_linear3);

                // As in buildView, offline mode 0 builds the photo section as editable true;
                // online mode follows view.editable.
                if(Config.internetState == 0){
                    view.buildFieldRow(Config.work_image, write_linear3, 7, view.detailData, true, null, null, false, 9);
                }else{
                    view.buildFieldRow(Config.work_image, write_linear3, 7, view.detailData, view.editable, null, null, false, 9);
                }
                //작업사진 끝

                write_linear3 = new LinearLayout(view.context);

                write_params3 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                write_params3.bottomMargin = 20 * view.metrics.heightPixels / 1260;
                write_linear3.setLayoutParams(write_params3);

                int padding15 = 20 * view.metrics.widthPixels / 800;
                write_linear3.setPadding(padding15, 0, padding15, 0);

                write_linear3.setBackgroundColor(Color.parseColor("#fff9f9f9"));
                write_linear3.setOrientation(LinearLayout.VERTICAL);
                resultLinearLayout.addView(write_linear3);

                // The attachment row follows the same offline rule as the photos and is built from
                // the item's file list.
                if(Config.internetState == 0) {
                    view.buildFieldRow(Config.button_attach, write_linear3, 5, view.detailData.getFileList(), true, null, "fileForm", false, DEFAULT_FLAG);
                }else{
                    view.buildFieldRow(Config.button_attach, write_linear3, 5, view.detailData.getFileList(), view.editable, null, "fileForm", false, DEFAULT_FLAG);
                }

                //작업자, 설비담당자
                String compBy = view.resultFields.get("compBy");
                String qrScanDate = view.resultFields.get("qrScanDate");

                // Collects the QR scan date line and the checker line, each only when present, for
                // example "QR : 10:02\nChecked : Lee"; the section is added only if at least one
                // was present.
                StringBuilder etcWorkData = new StringBuilder();
                if(qrScanDate != null && !qrScanDate.isEmpty()) {
                    ViewUtils.appendAll(etcWorkData, Config.inspect_qrscandate, " : ", qrScanDate, "\n");
                }
                if(compBy != null && !compBy.isEmpty()){
                    etcWorkData.append(Config.inspect_checkBy).append(" : ").append(compBy);
                }
                if(etcWorkData.length() > 0) {

                    LinearLayout completeByLayout = new LinearLayout(view.context);

                    LinearLayout.LayoutParams completeByLayoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                    completeByLayoutParams.bottomMargin = 20 * view.metrics.heightPixels / 1260;
                    completeByLayout.setLayoutParams(completeByLayoutParams);

                    int paddingetc2 = 20 * view.metrics.widthPixels / 800;
                    completeByLayout.setPadding(paddingetc2, 0, paddingetc2, 0);

                    completeByLayout.setBackgroundColor(Color.parseColor("#fff9f9f9"));
                    completeByLayout.setOrientation(LinearLayout.VERTICAL);
                    resultLinearLayout.addView(completeByLayout);

                    view.buildFieldRow(Config.app_label003, completeByLayout, 6, etcWorkData.toString(), true, null, "fontsize80percent", false, DEFAULT_FLAG);
                }

                LinearLayout buttonLayout = new LinearLayout(view.context);

                LinearLayout.LayoutParams linearLayoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 100 * view.metrics.heightPixels / 1260);
                linearLayoutParams.bottomMargin = 24 * view.metrics.heightPixels / 1260;
                buttonLayout.setLayoutParams(linearLayoutParams);
                buttonLayout.setOrientation(LinearLayout.HORIZONTAL);
                buttonLayout.setVisibility(View.GONE);

                // The save-close button is offered only while view.editable is false.
                if(!view.editable) {
                    buttonLayout.setVisibility(View.VISIBLE);
                    CustomButton compButton = new CustomButton(view.context);

                    LinearLayout.LayoutParams compParams = new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.MATCH_PARENT);
                    compParams.weight = 1;
                    compButton.setLayoutParams(compParams);

                    compButton.setTextColor(Color.parseColor("#ffffffff"));
                    compButton.setBackgroundResource(R.drawable.light_red_btn_radius_background);
                    compButton.setOnClickListener(new DualActionClickListener(view, 1));
                    compButton.setText(Config.button_saveclose);

                    ViewUtils.setButtonPadding(view.metrics.heightPixels, 1, 1260, compButton, DEFAULT_FLAG, DEFAULT_FLAG, DEFAULT_FLAG);

                    // Without the SAVECLOSE grant for PATROL_ITEM the button is added but hidden.
                    if(!Function.getButtonGrant("PATROL_ITEM", "SAVECLOSE")){
                        compButton.setVisibility(View.GONE);
                    }

                    buttonLayout.addView(compButton);
                }

                //버튼 안보이기 시작
                int activeLayout = 0;
                // Marks the bar active if any child is not GONE; a bar whose only button was
                // hidden by the grant check is therefore hidden too.
                for(int i = 0; i < buttonLayout.getChildCount(); i++){
                    if(buttonLayout.getChildAt(i).getVisibility() != View.GONE){
                        activeLayout = 1;
                    }
                }
                if(activeLayout==0){
                    buttonLayout.setVisibility(View.GONE);
                }
                //버튼 안보이기 끝

                resultLinearLayout.addView(buttonLayout);

                // The result content is attached to the view, and the view is appended after the
                // children hidden above, so it is the visible part of the list.
                view.addView(resultLinearLayout);

                listView.addView(view);
            }

            @Override
            public void onFailure(String errorMessage) {
                // On failure the list and this controller keep their current visibility; only the
                // dialog is closed and the error shown.
                Function.closeDialog();
                Function.setToast(context, errorMessage);
            }
    }

    /**
     * Reloads the detail for the current building and note; with a QR code it also filters by
     * equipment and opens the matching item instead of rebuilding.
     */
    public final void loadPatrolDetail(QRcodeVO qrcodeVO) {
        Function.showDialog(context, Config.app_msg038);
        if (Function.isNetworkConnected(context) && Function.getIntData(context, "JUMP_SETTING", "internet_state") != 0){
            Config.internetState = 1;
        } else {
            Config.internetState = 0;
        }
        HashMap<String, String> param = ViewUtils.singleEntryMap("strutsAction", "1040");
        param.put("authKey", Function.getStringData(context, "JUMP_LOG", "authKey"));
        param.put("patrolFilterDTO.dnoteBldNo", patrolDetail.getInfo().getDnoteBldNo());
        param.put("patrolFilterDTO.dnoteNo", patrolDetail.getInfo().getDnoteNo());
        // The equipment filter is added only for a QR scan, so a null argument returns every check
        // item of the note.
        if(qrcodeVO != null) {
            param.put("patrolFilterDTO.equipNo", qrcodeVO.getEquipNo());
        }
        PatrolThread<PatrolVO.PatrolDetail> network = new PatrolThread<>(PatrolVO.PatrolDetail.class, context, PageURL.MPATROLDAILY, param, null, new PatrolThread.OnCompleteListener() {
            @Override
            public void onSuccess(int code, Object result) {
                PatrolVO.PatrolDetail data = (PatrolVO.PatrolDetail) result;
                Function.closeDialog();
                // Without a QR code the new data replaces patrolDetail, keeping the current
                // description because it is copied onto the new data first, and the screen is
                // rebuilt.
                if(qrcodeVO == null) {
                    data.getInfo().setDescription(patrolDetail.getInfo().getDescription());
                    patrolDetail = data;
                    buildView();
                } else {
                    // With a QR code, one matching item opens directly, several open a selection
                    // dialog, and none shows a toast.
                    int size = data.getCheckList().size();
                    if (size != 0) {
                        if (size == 1) {
                            loadCheckDetail(data.getCheckList().get(0));
                        } else {
                            // The dialog lists the matching items and gets a PatrolRefreshTask
                            // bound to this controller with action 4.
                            new PatrolCheckDialog(context, data.getCheckList(), new PatrolRefreshTask(PatrolController.this, 4)).show();
                        }
                    } else {
                        Function.setToast(context, Config.app_msg078);
                    }
                }
            }

            @Override
            public void onFailure(String errorMessage) {
                // Failure handling matches the other requests: the dialog is closed and the error
                // message shown as a toast.
                Function.closeDialog();
                Function.setToast(context, errorMessage);
            }
        });

        network.start();
    }
}
