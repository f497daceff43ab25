/*
 * Binds the views of MineFragment's layout into the fragment's fields by id, and clears them
 * again. The constructor looks up each view under the given source view and assigns it. unbind
 * nulls the same fields and can run only once per instance. No listeners are attached here, so
 * unbind has nothing to detach.
 */
package com.talratix.yiaizhiming_android.ui.main.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.talratix.yiaizhiming_android.R;

public class MineFragment_ViewBinding implements Unbinder {
    /**
     * The fragment whose fields are filled; unbind clears it and uses it to detect a second call.
     */
    private MineFragment target;

    /**
     * There is no single-argument form: source must be the fragment's inflated root view. Every
     * lookup is required and throws, naming the quoted field, when its id is not found under
     * source or the view is not of the requested class.
     */
    public MineFragment_ViewBinding(MineFragment target, View source) {
        this.target = target;

        target.danshenxiuLayout = Utils.findRequiredViewAsType(source, R.id.danshenxiuLayout, "field 'danshenxiuLayout'", LinearLayout.class);
        target.sheZhiIco = Utils.findRequiredViewAsType(source, R.id.sheZhiIco, "field 'sheZhiIco'", ImageView.class);
        target.seeMeLayout = Utils.findRequiredViewAsType(source, R.id.seeMeLayout, "field 'seeMeLayout'", LinearLayout.class);
        target.messageLayout = Utils.findRequiredViewAsType(source, R.id.messageLayout, "field 'messageLayout'", LinearLayout.class);
        target.moneyLayout = Utils.findRequiredViewAsType(source, R.id.moneyLayout, "field 'moneyLayout'", LinearLayout.class);
        target.moneyText = Utils.findRequiredViewAsType(source, R.id.moneyText, "field 'moneyText'", TextView.class);
        target.nameText = Utils.findRequiredViewAsType(source, R.id.nameText, "field 'nameText'", TextView.class);
        target.nianJiText = Utils.findRequiredViewAsType(source, R.id.nianJiText, "field 'nianJiText'", TextView.class);
        target.shenGaoText = Utils.findRequiredViewAsType(source, R.id.shenGaoText, "field 'shenGaoText'", TextView.class);
        target.diZhiText = Utils.findRequiredViewAsType(source, R.id.diZhiText, "field 'diZhiText'", TextView.class);
        target.guanZhuText = Utils.findRequiredViewAsType(source, R.id.guanZhuText, "field 'guanZhuText'", TextView.class);
        target.headerImageView = Utils.findRequiredViewAsType(source, R.id.headerImageView, "field 'headerImageView'", ImageView.class);
        target.dataLayout = Utils.findRequiredViewAsType(source, R.id.dataLayout, "field 'dataLayout'", LinearLayout.class);
        target.feedbackLayout = Utils.findRequiredViewAsType(source, R.id.feedbackLayout, "field 'feedbackLayout'", LinearLayout.class);
        target.incompleteText = Utils.findRequiredViewAsType(source, R.id.incompleteText, "field 'incompleteText'", TextView.class);
        target.meImageLayout = Utils.findRequiredViewAsType(source, R.id.meImageLayout, "field 'meImageLayout'", LinearLayout.class);
        // Several fields use ids whose names differ from the field name, as here and for tuiGuang,
        // mine_vipgrade, version and the three state ids below. The quoted description always uses
        // the field name, so an error message names the field, not the id.
        target.qqQunLayout = Utils.findRequiredViewAsType(source, R.id.qqQun, "field 'qqQunLayout'", LinearLayout.class);
        target.tuiGunag = Utils.findRequiredViewAsType(source, R.id.tuiGuang, "field 'tuiGunag'", LinearLayout.class);
        target.messageNumber = Utils.findRequiredViewAsType(source, R.id.messageNumber, "field 'messageNumber'", TextView.class);
        target.lookNumber = Utils.findRequiredViewAsType(source, R.id.lookNumber, "field 'lookNumber'", TextView.class);
        target.guanzhuLayout = Utils.findRequiredViewAsType(source, R.id.guanzhuLayout, "field 'guanzhuLayout'", LinearLayout.class);
        target.tuiguangqrcodeLayout = Utils.findRequiredViewAsType(source, R.id.tuiguangqrcodeLayout, "field 'tuiguangqrcodeLayout'", LinearLayout.class);
        target.crowdnum = Utils.findRequiredViewAsType(source, R.id.crowdnum, "field 'crowdnum'", TextView.class);
        target.qqCrowdnum = Utils.findRequiredViewAsType(source, R.id.qqCrowdnum, "field 'qqCrowdnum'", TextView.class);
        target.headerTextView = Utils.findRequiredViewAsType(source, R.id.headerTextView, "field 'headerTextView'", TextView.class);
        target.vipLayout = Utils.findRequiredViewAsType(source, R.id.vipLayout, "field 'vipLayout'", LinearLayout.class);
        target.vipIcon = Utils.findRequiredViewAsType(source, R.id.mine_vipgrade, "field 'vipIcon'", ImageView.class);
        target.renzhengLayout = Utils.findRequiredViewAsType(source, R.id.renzhengLayout, "field 'renzhengLayout'", LinearLayout.class);
        target.makecardLayout = Utils.findRequiredViewAsType(source, R.id.makecardLayout, "field 'makecardLayout'", LinearLayout.class);
        // The two divider views are fetched without a type check, so any view class under that id
        // is accepted.
        target.makecardDivider = Utils.findRequiredView(source, R.id.makecarddivider, "field 'makecardDivider'");
        target.managecardsLayout = Utils.findRequiredViewAsType(source, R.id.managecardsLayout, "field 'managecardsLayout'", LinearLayout.class);
        target.managecardsDivider = Utils.findRequiredView(source, R.id.managecardsdivider, "field 'managecardsDivider'");

        target.versionView = Utils.findRequiredViewAsType(source, R.id.version, "field 'versionView'", TextView.class);

        target.renzhengState = Utils.findRequiredViewAsType(source, R.id.renzheng_state, "field 'renzhengState'", TextView.class);
        target.vipState = Utils.findRequiredViewAsType(source, R.id.vip_state, "field 'vipState'", TextView.class);
        target.photoState = Utils.findRequiredViewAsType(source, R.id.photo_state, "field 'photoState'", TextView.class);
    }

    @Override
    public void unbind() {
        // The target is copied to a local and the field is nulled first, so a second call throws
        // before any field is touched.
        MineFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Every field assigned in the constructor is nulled here, so the fragment stops holding
        // its views after unbind. A field added to the constructor must also be added to this
        // list.
        target.danshenxiuLayout = null;
        target.sheZhiIco = null;
        target.seeMeLayout = null;
        target.messageLayout = null;
        target.moneyLayout = null;
        target.moneyText = null;
        target.nameText = null;
        target.nianJiText = null;
        target.shenGaoText = null;
        target.diZhiText = null;
        target.guanZhuText = null;
        target.headerImageView = null;
        target.dataLayout = null;
        target.feedbackLayout = null;
        target.incompleteText = null;
        target.meImageLayout = null;
        target.qqQunLayout = null;
        target.tuiGunag = null;
        target.messageNumber = null;
        target.lookNumber = null;
        target.guanzhuLayout = null;
        target.tuiguangqrcodeLayout = null;
        target.crowdnum = null;
        target.qqCrowdnum = null;
        target.headerTextView = null;
        target.vipLayout = null;
        target.vipIcon = null;
        target.renzhengLayout = null;
        target.makecardLayout = null;
        target.makecardDivider = null;
        target.managecardsLayout = null;
        target.managecardsDivider = null;
        target.versionView = null;
        target.renzhengState = null;
        target.vipState = null;
        target.photoState = null;

    }

}
