/*
 * Shows a membership purchase dialog where the user picks one of up to four plan rows, and hands
 * the choice to a payment dialog. Each row's click handler marks that row selected, recolours all
 * twelve price labels and records the plan code in the shared field type. The Open button maps
 * type to a product id and money string on a new MemberEntity, closes this dialog and opens
 * ZhiFuDialog with the entity. In onCreate, permissionindex highlights up to four permission
 * labels found by resource name, and showSingle decides whether the single-purchase row can be
 * seen.
 */
package com.talratix.yiaizhiming_android.view;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextPaint;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.talratix.yiaizhiming_android.R;
import com.talratix.yiaizhiming_android.base.BaseActivity;
import com.talratix.yiaizhiming_android.entity.MemberEntity;

public class HuiYuanDialog extends Dialog {

    /**
     * Used for resources and inflation, and cast to BaseActivity when Open is pressed, so any
     * other Context type makes that click throw ClassCastException.
     */
    public Context mContext;
    /**
     * Copied unchanged onto every MemberEntity built by the Open button.
     */
    String objectuid;
    /**
     * The default "2" must stay in step with the start-up state in onCreate, where twoLayout is
     * selected and its labels are coloured.
     */
    String type="2";//1一月，2一季度3一年，4单次
    /**
     * Read once in onCreate; when false the single row is GONE, so its handler cannot run and type
     * cannot become "4".
     */
    boolean showSingle=true;
    /**
     * Only used to build view names such as "permission0_index2"; with the default -1 the names
     * end in "index-1", and any name with no matching id is skipped.
     */
    int permissionindex=-1;
    /**
     * Only stores the arguments and applies the R.style.dialog theme; all view work waits for
     * onCreate.
     */
    public HuiYuanDialog(Context context,String objectuid,boolean showSingle,final int permissionindex) {
        super(context, R.style.dialog);
        mContext=context;
        this.objectuid=objectuid;
        this.showSingle=showSingle;
        this.permissionindex=permissionindex;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Inflated with a null root and set as content right away, so the Dialog's own
        // findViewById below can reach these views.
        final View dialog = LayoutInflater.from(mContext).inflate(R.layout.seeme_dialog_layout,
                null);
        setContentView(dialog);

        // For permissionindex 2 this looks up permission0_index2 to permission3_index2 by name at
        // runtime, so only ids that exist in the app's resources are styled.
        for(int i=0;i<4;i++){
            String params="permission"+i+"_index"+permissionindex;
            int id=mContext.getResources().getIdentifier(params,"id", mContext.getPackageName());//获取文本控件的id值
            // getIdentifier returns 0 when no resource has that name, which is how a missing label
            // is skipped without a crash.
            if(id!=0){
                // The cast assumes every matching id belongs to a TextView.
                TextView child=(TextView) findViewById(id);
                child.setTextColor(Color.parseColor("#F1F548"));
                TextPaint paint=child.getPaint();
                // Fake bold thickens the text by drawing, so the label's typeface is left as it
                // is.
                paint.setFakeBoldText(true);
            }
        }
        final LinearLayout oneLayout=(LinearLayout)dialog.findViewById(R.id.oneLayout);
        final LinearLayout twoLayout=(LinearLayout) dialog.findViewById(R.id.twoLayout);
        final LinearLayout threeLayout=(LinearLayout)dialog.findViewById(R.id.threeLayout);
        final LinearLayout singleLayout=(LinearLayout)dialog.findViewById(R.id.singleLayout);
        // Both helper views singleLayout1 and singleLayout2 follow singleLayout's visibility, and
        // GONE also frees their space in the layout.
        if(showSingle){
            singleLayout.setVisibility(View.VISIBLE);
            dialog.findViewById(R.id.singleLayout1).setVisibility(View.VISIBLE);
            dialog.findViewById(R.id.singleLayout2).setVisibility(View.VISIBLE);

        }else{
            singleLayout.setVisibility(View.GONE);
            dialog.findViewById(R.id.singleLayout1).setVisibility(View.GONE);
            dialog.findViewById(R.id.singleLayout2).setVisibility(View.GONE);
        }

        // Label trios by row: oneLayout uses oneYueText, oneMonth and oneMonthly; twoLayout uses
        // threeYueText, twoMonth and twoMonthly; threeLayout uses twelveYueText, threeMonth and
        // threeMonthly; singleLayout uses singleText, singleMonth and singleMonthly.
        final TextView oneYueText=(TextView)dialog.findViewById(R.id.oneYueText);
        final TextView oneMonth=(TextView)dialog.findViewById(R.id.oneMonth);
        final TextView oneMonthly=(TextView)dialog.findViewById(R.id.oneMonthly);
        final TextView threeYueText=(TextView)dialog.findViewById(R.id.threeYueText);
        final TextView twoMonth=(TextView)dialog.findViewById(R.id.twoMonth);
        final TextView twoMonthly=(TextView)dialog.findViewById(R.id.twoMonthly);
        final TextView twelveYueText=(TextView)dialog.findViewById(R.id.twelveYueText);
        final TextView threeMonth=(TextView)dialog.findViewById(R.id.threeMonth);
        final TextView threeMonthly=(TextView)dialog.findViewById(R.id.threeMonthly);
        final TextView singleText=(TextView)dialog.findViewById(R.id.singleText);
        final TextView singleMonth=(TextView)dialog.findViewById(R.id.singleMonth);
        final TextView singleMonthly=(TextView)dialog.findViewById(R.id.singleMonthly);
        final TextView openButton=(TextView)dialog.findViewById(R.id.Open);
        final ImageView deleteImage=(ImageView)dialog.findViewById(R.id.deleteImage);

        // Starts in the same state the twoLayout handler sets, but only this trio is recoloured,
        // so the other nine labels keep the colours from the layout until a row is clicked.
        twoLayout.setSelected(true);
        threeYueText.setTextColor(mContext.getResources().getColor(R.color.colorAccent));
        twoMonth.setTextColor(mContext.getResources().getColor(R.color.colorAccent));
        twoMonthly.setTextColor(mContext.getResources().getColor(R.color.colorAccent));
        // Each row handler follows the same pattern: select its own row, clear the other three,
        // write its code to type, colour its trio colorAccent and set the other nine labels black,
        // so exactly one row looks chosen.
        oneLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                oneLayout.setSelected(true);
                twoLayout.setSelected(false);
                threeLayout.setSelected(false);
                singleLayout.setSelected(false);
                type="1";
                oneYueText.setTextColor(mContext.getResources().getColor(R.color.colorAccent));
                oneMonth.setTextColor(mContext.getResources().getColor(R.color.colorAccent));
                oneMonthly.setTextColor(mContext.getResources().getColor(R.color.colorAccent));
                threeYueText.setTextColor(mContext.getResources().getColor(R.color.black));
                twoMonth.setTextColor(mContext.getResources().getColor(R.color.black));
                twoMonthly.setTextColor(mContext.getResources().getColor(R.color.black));
                twelveYueText.setTextColor(mContext.getResources().getColor(R.color.black));
                threeMonth.setTextColor(mContext.getResources().getColor(R.color.black));
                threeMonthly.setTextColor(mContext.getResources().getColor(R.color.black));
                singleText.setTextColor(mContext.getResources().getColor(R.color.black));
                singleMonth.setTextColor(mContext.getResources().getColor(R.color.black));
                singleMonthly.setTextColor(mContext.getResources().getColor(R.color.black));
            }
        });
        // Restores the default choice, code "2".
        twoLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                oneLayout.setSelected(false);
                twoLayout.setSelected(true);
                threeLayout.setSelected(false);
                singleLayout.setSelected(false);
                type="2";
                oneYueText.setTextColor(mContext.getResources().getColor(R.color.black));
                oneMonth.setTextColor(mContext.getResources().getColor(R.color.black));
                oneMonthly.setTextColor(mContext.getResources().getColor(R.color.black));
                threeYueText.setTextColor(mContext.getResources().getColor(R.color.colorAccent));
                twoMonth.setTextColor(mContext.getResources().getColor(R.color.colorAccent));
                twoMonthly.setTextColor(mContext.getResources().getColor(R.color.colorAccent));
                twelveYueText.setTextColor(mContext.getResources().getColor(R.color.black));
                threeMonth.setTextColor(mContext.getResources().getColor(R.color.black));
                threeMonthly.setTextColor(mContext.getResources().getColor(R.color.black));
                singleText.setTextColor(mContext.getResources().getColor(R.color.black));
                singleMonth.setTextColor(mContext.getResources().getColor(R.color.black));
                singleMonthly.setTextColor(mContext.getResources().getColor(R.color.black));
            }
        });
        // Chooses code "3" and accents the twelveYueText trio.
        threeLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                oneLayout.setSelected(false);
                twoLayout.setSelected(false);
                threeLayout.setSelected(true);
                singleLayout.setSelected(false);
                type="3";
                oneYueText.setTextColor(mContext.getResources().getColor(R.color.black));
                oneMonth.setTextColor(mContext.getResources().getColor(R.color.black));
                oneMonthly.setTextColor(mContext.getResources().getColor(R.color.black));
                threeYueText.setTextColor(mContext.getResources().getColor(R.color.black));
                twoMonth.setTextColor(mContext.getResources().getColor(R.color.black));
                twoMonthly.setTextColor(mContext.getResources().getColor(R.color.black));
                twelveYueText.setTextColor(mContext.getResources().getColor(R.color.colorAccent));
                threeMonth.setTextColor(mContext.getResources().getColor(R.color.colorAccent));
                threeMonthly.setTextColor(mContext.getResources().getColor(R.color.colorAccent));
                singleText.setTextColor(mContext.getResources().getColor(R.color.black));
                singleMonth.setTextColor(mContext.getResources().getColor(R.color.black));
                singleMonthly.setTextColor(mContext.getResources().getColor(R.color.black));
            }
        });

        // Chooses code "4" and accents the single row's trio.
        singleLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                oneLayout.setSelected(false);
                twoLayout.setSelected(false);
                threeLayout.setSelected(false);
                singleLayout.setSelected(true);
                type="4";
                oneYueText.setTextColor(mContext.getResources().getColor(R.color.black));
                oneMonth.setTextColor(mContext.getResources().getColor(R.color.black));
                oneMonthly.setTextColor(mContext.getResources().getColor(R.color.black));
                threeYueText.setTextColor(mContext.getResources().getColor(R.color.black));
                twoMonth.setTextColor(mContext.getResources().getColor(R.color.black));
                twoMonthly.setTextColor(mContext.getResources().getColor(R.color.black));
                twelveYueText.setTextColor(mContext.getResources().getColor(R.color.black));
                threeMonth.setTextColor(mContext.getResources().getColor(R.color.black));
                threeMonthly.setTextColor(mContext.getResources().getColor(R.color.black));
                singleText.setTextColor(mContext.getResources().getColor(R.color.colorAccent));
                singleMonth.setTextColor(mContext.getResources().getColor(R.color.colorAccent));
                singleMonthly.setTextColor(mContext.getResources().getColor(R.color.colorAccent));
            }
        });
        // Closes without building an entity or opening payment.
        deleteImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        openButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A new entity is built on every press, so it only reflects the type chosen at
                // that moment.
                MemberEntity memberEntity = new MemberEntity();
                memberEntity.setObjectuid(HuiYuanDialog.this.objectuid);
                int index = -1;
                // Turns the string code into an index: "1" gives 0 up to "5" giving 4; any other
                // value leaves index at -1.
                switch (type) {
                    case "1":
                        index = 0;
                        break;
                    case "2":
                        index = 1;
                        break;
                    case "3":
                        index = 2;
                        break;
                    case "4":
                        index = 3;
                        break;
                    case "5":
                        index = 4;
                        break;
                }
                // Index to product and price, for example type "3" gives index 2, product id 3 and
                // money "299"; index -1 matches no case, so the entity carries only objectuid.
                switch (index) {
                    case 0:
                        memberEntity.setProductid(1);
                        memberEntity.setMoney("99");
                        break;
                    case 1:
                        memberEntity.setProductid(2);
                        memberEntity.setMoney("199");
                        break;
                    case 2:
                        memberEntity.setProductid(3);
                        memberEntity.setMoney("299");
                        break;
                    case 3:
                        memberEntity.setProductid(4);
                        memberEntity.setMoney("20");
                        break;
                    case 4:
                        memberEntity.setProductid(5);
                        memberEntity.setMoney("5");
                        break;
                }
                // This dialog is closed first, then passed to ZhiFuDialog, which keeps a reference
                // to it.
                HuiYuanDialog.this.dismiss();
                // Needs mContext to be a BaseActivity, as that is the type ZhiFuDialog is given.
                new ZhiFuDialog((BaseActivity) mContext, memberEntity, HuiYuanDialog.this).show();
            }
        });
    }
}
