/*
 * Connects each widget of MineFt's inflated layout to its matching field on the fragment, and
 * gives clickable widgets a listener object built from this binder and the target. bind must run
 * on an already inflated view tree, because every lookup goes through findRequiredView on the
 * source. unbind reverses the field half of that work by setting each bound field back to null.
 * The description strings passed with each lookup only label the field or handler in the Finder's
 * error message when a lookup or cast fails.
 */
package com.melravex.onemile_international.view.person;

import android.view.View;

import butterknife.ButterKnife;

import com.melravex.onemile_international.R;

/**
 * T is bounded by MineFt, so the binder writes the fragment's package-private view fields directly
 * and also works for a subclass of the fragment.
 */
public class MineFt$$ViewBinder<T extends MineFt> implements ButterKnife.ViewBinder<T> {
    /**
     * The same local view is reused for every entry: look it up, cast it into its field, then
     * optionally attach a click listener to that same view.
     */
    @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // ButterKnife's findRequiredView throws when the id is absent, so a layout missing any of
        // these ids fails here at bind time rather than later with a null field.
        view = finder.findRequiredView(source, R.id.item_commen_home, "field 'itemHome' and method 'homeClick'");
        // castView converts the found view to the field's declared type, so a layout widget of the
        // wrong class fails at this point.
        target.itemHome= finder.castView(view, R.id.item_commen_home, "field 'itemHome'");
        // Listeners receive both the binder and the target; unbind only clears fields, so these
        // listeners stay attached to their views after unbind.
        view.setOnClickListener(new MineHomeClickListener(this, target));

        view = finder.findRequiredView(source, R.id.item_commen_repair, "field 'itemRepair' and method 'repairClick'");
        target.itemRepair= finder.castView(view, R.id.item_commen_repair, "field 'itemRepair'");
        view.setOnClickListener(new MineRepairClickListener(this, target));

        view = finder.findRequiredView(source, R.id.item_commen_community, "field 'itemCommunity' and method 'communityClick'");
        target.itemCommunity= finder.castView(view, R.id.item_commen_community, "field 'itemCommunity'");
        view.setOnClickListener(new MineCommunityClickListener(this, target));

        view = finder.findRequiredView(source, R.id.item_commen_trajctory, "field 'itemTrajctory' and method 'trajctoryClick'");
        target.itemTrajctory= finder.castView(view, R.id.item_commen_trajctory, "field 'itemTrajctory'");
        view.setOnClickListener(new MineTrajectoryClickListener(this, target));

        // The "mine" tab is bound without a listener; the fragment only marks it selected in
        // onLoad, because it is the current screen.
        view = finder.findRequiredView(source, R.id.item_commen_mine, "field 'itemMine'");
        target.itemMine = finder.castView(view, R.id.item_commen_mine, "field 'itemMine'");

        view = finder.findRequiredView(source, R.id.img_UserIcon, "field 'img_UserIcon' and method 'userIconChange'");
        target.img_UserIcon= finder.castView(view, R.id.img_UserIcon, "field 'img_UserIcon'");
        view.setOnClickListener(new MineUserIconClickListener(this, target));

        view = finder.findRequiredView(source, R.id.mine_change_username, "field 'changeUserName' and method 'changeUserNameOnClick'");
        target.changeUserName= finder.castView(view, R.id.mine_change_username, "field 'changeUserName'");
        view.setOnClickListener(new MineChangeUserNameClickListener(this, target));

        // The nickname label is display-only, so no handler is attached.
        view = finder.findRequiredView(source, R.id.tv_UserName, "field 'userName'");
        target.userName= finder.castView(view, R.id.tv_UserName, "field 'userName'");

        view = finder.findRequiredView(source, R.id.mine_tv_devicemanage, "field 'devicemanage' and method 'deviceManageOnClick'");
        target.devicemanage= finder.castView(view, R.id.mine_tv_devicemanage, "field 'devicemanage'");
        view.setOnClickListener(new MineDeviceManageClickListener(this, target));

        view = finder.findRequiredView(source, R.id.mine_tv_changepassword, "field 'changePassword' and method 'changePasswordOnClick'");
        target.changePassword= finder.castView(view, R.id.mine_tv_changepassword, "field 'changePassword'");
        view.setOnClickListener(new MineChangePasswordClickListener(this, target));

        view = finder.findRequiredView(source, R.id.mine_tv_phonebinding, "field 'bindingPhone' and method 'bindPhoneOnClick'");
        target.bindingPhone= finder.castView(view, R.id.mine_tv_phonebinding, "field 'bindingPhone'");
        view.setOnClickListener(new MineBindPhoneClickListener(this, target));

        view = finder.findRequiredView(source, R.id.mine_tv_emailbinding, "field 'bindingEMail' and method 'bindEMailOnClick'");
        target.bindingEMail= finder.castView(view, R.id.mine_tv_emailbinding, "field 'bindingEMail'");
        view.setOnClickListener(new MineBindEmailClickListener(this, target));

        view = finder.findRequiredView(source, R.id.mine_tv_exitlogin, "field 'exitLogin' and method 'exitLoginOnClick'");
        target.exitLogin= finder.castView(view, R.id.mine_tv_exitlogin, "field 'exitLogin'");
        view.setOnClickListener(new MineExitLoginClickListener(this, target));

        // The list container and the ListView get no listener here; the fragment sets item click
        // and long-click listeners on the list itself in onLoad.
        view = finder.findRequiredView(source, R.id.mine_device_ll, "field 'deviceListLl'");
        target.deviceListLl= finder.castView(view, R.id.mine_device_ll, "field 'deviceListLl'");

        view = finder.findRequiredView(source, R.id.device_list, "field 'deviceList'");
        target.deviceList= finder.castView(view, R.id.device_list, "field 'deviceList'");

        view = finder.findRequiredView(source, R.id.mine_add_device, "field 'addNewDevice' and method 'mineAddNewDevice'");
        target.addNewDevice = finder.castView(view, R.id.mine_add_device, "field 'addNewDevice'");
        view.setOnClickListener(new MineAddDeviceClickListener(this, target));

        // These three shared input-row widgets are bound as fields only, without any click
        // handler.
        view = finder.findRequiredView(source, R.id.item_commen_msg, "field 'edCommenMsg'");
        target.edCommenMsg= finder.castView(view, R.id.item_commen_msg, "field 'edCommenMsg'");

        view = finder.findRequiredView(source, R.id.item_commen_getmsg, "field 'commenGetMsg'");
        target.commenGetMsg= finder.castView(view, R.id.item_commen_getmsg, "field 'commenGetMsg'");

        view = finder.findRequiredView(source, R.id.item_commen_cancle, "field 'commenCancle'");
        target.commenCancle= finder.castView(view, R.id.item_commen_cancle, "field 'commenCancle'");
    }

    /**
     * Clears the same 19 fields that bind assigns; MineFt.highlightTab relies on devicemanage
     * being null after this and returns early.
     */
    @Override public void unbind(T target) {
        target.itemHome = null;
        target.itemRepair = null;
        target.itemCommunity = null;
        target.itemTrajctory = null;
        target.itemMine = null;

        target.img_UserIcon = null;
        target.changeUserName = null;
        target.userName = null;
        target.devicemanage = null;
        target.changePassword = null;
        target.bindingPhone = null;
        target.bindingEMail = null;
        target.exitLogin = null;

        target.deviceListLl = null;
        target.deviceList = null;
        target.addNewDevice = null;

        target.edCommenMsg = null;
        target.commenGetMsg = null;
        target.commenCancle = null;
    }
}
