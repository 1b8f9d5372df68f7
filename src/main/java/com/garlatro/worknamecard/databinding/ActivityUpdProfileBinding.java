/*
 * Binds the profile-editing layout to a title string, a Personal and a Company, filling its edit
 * fields, music switch, WeChat bind button and an included toolbar. The static tables and the
 * constructor map the layout's 28 views into fields once. Each setter then stores a value, sets a
 * bit in mDirtyFlags and requests a rebind, and executeBindings later reads and clears those bits
 * so it refreshes only the affected views. Only the Personal is registered for change events,
 * which arrive through onFieldChange and onChangePersonal. The title and the company refresh only
 * through their setters. The toolbar binding is invalidated, given the lifecycle owner and
 * executed alongside this one.
 */
package com.garlatro.worknamecard.databinding;

import android.databinding.ViewDataBinding;
import android.databinding.adapters.TextViewBindingAdapter;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;

import com.garlatro.worknamecard.R;
import com.garlatro.worknamecard.model.gson.Company;
import com.garlatro.worknamecard.model.gson.Personal;

public class ActivityUpdProfileBinding extends ViewDataBinding {

    @Nullable
    private static final android.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;

    static {
        // Twenty-eight binding slots. The root view at slot 0 contains one include, the toolbar
        // layout, whose binding is stored in slot 11.
        sIncludes = new android.databinding.ViewDataBinding.IncludedLayouts(28);
        sIncludes.setIncludes(0, new String[]{"toolbar"}, new int[]{11}, new int[]{com.garlatro.worknamecard.R.layout.toolbar});
        // Views found by resource id get slots 12 to 27. Slots 0 to 10 are the views whose tags
        // the constructor clears, and slot 11 is the toolbar.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(com.garlatro.worknamecard.R.id.guideline45, 12);
        sViewsWithIds.put(com.garlatro.worknamecard.R.id.text_music, 13);
        sViewsWithIds.put(com.garlatro.worknamecard.R.id.email_layout, 14);
        sViewsWithIds.put(com.garlatro.worknamecard.R.id.email_text, 15);
        sViewsWithIds.put(com.garlatro.worknamecard.R.id.bind_layout, 16);
        sViewsWithIds.put(com.garlatro.worknamecard.R.id.textView22, 17);
        sViewsWithIds.put(com.garlatro.worknamecard.R.id.wechat_layout, 18);
        sViewsWithIds.put(com.garlatro.worknamecard.R.id.wechat_text, 19);
        sViewsWithIds.put(com.garlatro.worknamecard.R.id.qq_layout, 20);
        sViewsWithIds.put(com.garlatro.worknamecard.R.id.qq_text, 21);
        sViewsWithIds.put(com.garlatro.worknamecard.R.id.slogan_layout, 22);
        sViewsWithIds.put(com.garlatro.worknamecard.R.id.slogan_text, 23);
        sViewsWithIds.put(com.garlatro.worknamecard.R.id.wechat_share_layout, 24);
        sViewsWithIds.put(com.garlatro.worknamecard.R.id.wechat_share_text, 25);
        sViewsWithIds.put(com.garlatro.worknamecard.R.id.summary_layout, 26);
        sViewsWithIds.put(com.garlatro.worknamecard.R.id.summary_text, 27);
    }

    @NonNull
    public final android.support.constraint.ConstraintLayout bindLayout;
    @NonNull
    public final android.widget.Button btnBind;
    @NonNull
    public final android.widget.EditText emailEdit;
    @NonNull
    public final android.support.constraint.ConstraintLayout emailLayout;
    @NonNull
    public final android.widget.TextView emailText;
    @NonNull
    public final android.support.constraint.Guideline guideline45;
    @NonNull
    public final android.widget.ImageView ivBind;
    @NonNull
    public final android.support.constraint.ConstraintLayout layoutMusic;
    /**
     * Binding of the included toolbar; it receives the title and is run at the end of
     * executeBindings.
     */
    @Nullable
    private final com.garlatro.worknamecard.databinding.ToolbarBinding mboundView0;
    @NonNull
    private final android.support.constraint.ConstraintLayout mboundView01;
    @NonNull
    public final android.widget.EditText qqEdit;
    @NonNull
    public final android.support.constraint.ConstraintLayout qqLayout;
    @NonNull
    public final android.widget.TextView qqText;
    @NonNull
    public final android.widget.EditText sloganEdit;
    @NonNull
    public final android.support.constraint.ConstraintLayout sloganLayout;
    @NonNull
    public final android.widget.TextView sloganText;
    @NonNull
    public final android.widget.EditText summaryEdit;
    @NonNull
    public final android.support.constraint.ConstraintLayout summaryLayout;
    @NonNull
    public final android.widget.TextView summaryText;
    @NonNull
    public final com.suke.widget.SwitchButton switchMusic;
    @NonNull
    public final android.widget.TextView textMusic;
    @NonNull
    public final android.widget.TextView textView22;
    @NonNull
    public final android.widget.EditText wechatEdit;
    @NonNull
    public final android.support.constraint.ConstraintLayout wechatLayout;
    @NonNull
    public final android.widget.EditText wechatShareEdit;
    @NonNull
    public final android.support.constraint.ConstraintLayout wechatShareLayout;
    @NonNull
    public final android.widget.TextView wechatShareText;
    @NonNull
    public final android.widget.TextView wechatText;
    /**
     * Pending-change bits: 0x1 Personal replaced or wholly changed, 0x2 title, 0x4 company, 0x8
     * Personal field 77, 0x10 full refresh. Higher bits are set only on the local copy in
     * executeBindings, to record which way a condition went. The field starts at -1, with all bits
     * set, until the constructor's invalidateAll replaces it.
     */
    private long mDirtyFlags = -1;

    public ActivityUpdProfileBinding(@NonNull android.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // The 1 reserves one observable slot, which is used as local field id 0 for the Personal.
        super(bindingComponent, root, 1);
        // Walks the root once and returns the views indexed by the slot numbers from the two
        // static tables.
        final Object[] bindings = mapBindings(bindingComponent, root, 28, sIncludes, sViewsWithIds);
        this.bindLayout = (android.support.constraint.ConstraintLayout) bindings[16];
        this.btnBind = (android.widget.Button) bindings[5];
        // Each expression-bound view has its layout tag cleared once it has been located.
        this.btnBind.setTag(null);
        this.emailEdit = (android.widget.EditText) bindings[3];
        this.emailEdit.setTag(null);
        this.emailLayout = (android.support.constraint.ConstraintLayout) bindings[14];
        this.emailText = (android.widget.TextView) bindings[15];
        this.guideline45 = (android.support.constraint.Guideline) bindings[12];
        this.ivBind = (android.widget.ImageView) bindings[4];
        this.ivBind.setTag(null);
        this.layoutMusic = (android.support.constraint.ConstraintLayout) bindings[1];
        this.layoutMusic.setTag(null);
        this.mboundView0 = (com.garlatro.worknamecard.databinding.ToolbarBinding) bindings[11];
        // Registers the toolbar as a child binding of this one.
        setContainedBinding(this.mboundView0);
        this.mboundView01 = (android.support.constraint.ConstraintLayout) bindings[0];
        this.mboundView01.setTag(null);
        this.qqEdit = (android.widget.EditText) bindings[7];
        this.qqEdit.setTag(null);
        this.qqLayout = (android.support.constraint.ConstraintLayout) bindings[20];
        this.qqText = (android.widget.TextView) bindings[21];
        this.sloganEdit = (android.widget.EditText) bindings[8];
        this.sloganEdit.setTag(null);
        this.sloganLayout = (android.support.constraint.ConstraintLayout) bindings[22];
        this.sloganText = (android.widget.TextView) bindings[23];
        this.summaryEdit = (android.widget.EditText) bindings[10];
        this.summaryEdit.setTag(null);
        this.summaryLayout = (android.support.constraint.ConstraintLayout) bindings[26];
        this.summaryText = (android.widget.TextView) bindings[27];
        this.switchMusic = (com.suke.widget.SwitchButton) bindings[2];
        this.switchMusic.setTag(null);
        this.textMusic = (android.widget.TextView) bindings[13];
        this.textView22 = (android.widget.TextView) bindings[17];
        this.wechatEdit = (android.widget.EditText) bindings[6];
        this.wechatEdit.setTag(null);
        this.wechatLayout = (android.support.constraint.ConstraintLayout) bindings[18];
        this.wechatShareEdit = (android.widget.EditText) bindings[9];
        this.wechatShareEdit.setTag(null);
        this.wechatShareLayout = (android.support.constraint.ConstraintLayout) bindings[24];
        this.wechatShareText = (android.widget.TextView) bindings[25];
        this.wechatText = (android.widget.TextView) bindings[19];
        setRootTag(root);
        // Makes the first executeBindings fill every view.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Assigns rather than ORs: 0x10 alone is enough, because every view-refresh mask in
            // executeBindings includes it.
            mDirtyFlags = 0x10L;
        }
        // The toolbar keeps its own flags, so it is invalidated separately.
        mboundView0.invalidateAll();
        requestRebind();
    }

    /**
     * Reports pending work if this binding has any dirty bit or the included toolbar has pending
     * bindings.
     */
    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        if (mboundView0.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    /**
     * Sends a generic variable id to the typed setter; the ids match those each setter passes to
     * notifyPropertyChanged. An object of the wrong type throws ClassCastException. An unknown id
     * changes nothing and returns false.
     */
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        if (68 == variableId) {
            setTitle((String) variable);
        } else if (53 == variableId) {
            setPersonal((Personal) variable);
        } else if (33 == variableId) {
            setCompany((Company) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    @Nullable
    private String mTitle;

    /**
     * The title is a plain String with no observer, so only a new call here refreshes the toolbar
     * title, through bit 0x2.
     */
    public void setTitle(@Nullable String Title) {
        this.mTitle = Title;
        synchronized (this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(68);
        super.requestRebind();
    }
    @Nullable
    public String getTitle() {
        return mTitle;
    }
    @Nullable
    private Personal mPersonal;

    public void setPersonal(@Nullable Personal Personal) {
        // Moves the slot-0 listener onto this Personal, so its later property changes reach
        // onFieldChange.
        updateRegistration(0, Personal);
        this.mPersonal = Personal;
        synchronized (this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(53);
        super.requestRebind();
    }
    @Nullable
    public Personal getPersonal() {
        return mPersonal;
    }
    @Nullable
    private Company mCompany;

    /**
     * Company is not registered for change events, so edits inside a Company that is already set
     * show only after this is called again. Bit 0x4 refreshes the music layout and the WeChat
     * share text.
     */
    public void setCompany(@Nullable Company Company) {
        this.mCompany = Company;
        synchronized (this) {
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(33);
        super.requestRebind();
    }
    @Nullable
    public Company getCompany() {
        return mCompany;
    }

    @Override
    public void setLifecycleOwner(@Nullable android.arch.lifecycle.LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        // Passes the owner to the toolbar as well, so both bindings share it.
        mboundView0.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Slot 0 is the only observed object; any other id reports no change.
        switch (localFieldId) {
            case 0 :
                return onChangePersonal((Personal) object, fieldId);
        }
        return false;
    }
    /**
     * Field id 0 means the whole object changed and rebinds every Personal-derived view. Field id
     * 77 sets only 0x8, which reaches just the bind-button block. Any other field returns false
     * and causes no rebind.
     */
    private boolean onChangePersonal(Personal Personal, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        else if (fieldId == 77) {
            synchronized (this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }

    /**
     * Runs in two phases: it first computes each value under its dirty mask, then writes only the
     * views whose mask matched.
     */
    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            // Copying and clearing under the lock means a setter that runs during this pass sets
            // fresh bits for the next rebind instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Fields are read once into locals, so every view in this pass sees the same objects.
        java.lang.String title = mTitle;
        com.garlatro.worknamecard.model.gson.Personal personal = mPersonal;
        com.garlatro.worknamecard.model.gson.Company company = mCompany;
        java.lang.String personalEmail = null;
        java.lang.String personalSummary = null;
        java.lang.String personalQq = null;
        java.lang.String personalWechat = null;
        java.lang.String personalSlogan = null;
        java.lang.String personalWechatShare = null;
        java.lang.String companyDescription = null;
        java.lang.String wechatShareValue = null;
        java.lang.String bindButtonText = null;
        boolean personalAudioEnabled = false;
        boolean personalWechatShareEmpty = false;
        int bindButtonColor = 0;
        int ivBindVisibility = 0;
        int layoutMusicVisibility = 0;

        // 0x1d covers every bit involving the Personal, the company or a full refresh, and skips
        // only a change to the title alone.
        if ((dirtyFlags & 0x1dL) != 0) {
            if ((dirtyFlags & 0x11L) != 0) {
                int audioEnabled = 0;
                // A null Personal leaves all its texts null and its audio value 0.
                if (personal != null) {
                    // read personal.audioEnabled
                    audioEnabled = personal.getAudioEnabled();
                    // read personal.email
                    personalEmail = personal.getEmail();
                    // read personal.summary
                    personalSummary = personal.getSummary();
                    // read personal.qq
                    personalQq = personal.getQq();
                    // read personal.wechat
                    personalWechat = personal.getWechat();
                    // read personal.slogan
                    personalSlogan = personal.getSlogan();
                }
                // Only the value 1 turns the switch on; 0, 2 or a missing Personal leaves it off.
                personalAudioEnabled = audioEnabled == 1;
            }
            // The share text depends on both objects, so this block runs for a Personal, company
            // or full-refresh change (0x15).
            if ((dirtyFlags & 0x15L) != 0) {
                if (personal != null) {
                    // read personal.wechat_share
                    personalWechatShare = personal.getWechat_share();
                }
                // isEmpty treats null and "" alike. Bit 0x100 marks that the company description
                // must be read below, and 0x80 that the personal text is used.
                personalWechatShareEmpty = TextUtils.isEmpty(personalWechatShare);
                if (personalWechatShareEmpty) {
                    dirtyFlags |= 0x100L;
                }
                else {
                    dirtyFlags |= 0x80L;
                }
            }
            // 0x19 includes bit 0x8, so a change of Personal field 77 reaches only this block.
            if ((dirtyFlags & 0x19L) != 0) {
                // read personal.wechatOpenid
                boolean personalWechatOpenidEmpty = TextUtils.isEmpty(personal != null ? personal.getWechatOpenid() : null);
                if (personalWechatOpenidEmpty) {
                    dirtyFlags |= 0x40L;
                    dirtyFlags |= 0x400L;
                    dirtyFlags |= 0x1000L;
                }
                else {
                    dirtyFlags |= 0x20L;
                    dirtyFlags |= 0x200L;
                    dirtyFlags |= 0x800L;
                }
                // An empty or missing openid gives the unbounded_wechat text with the
                // normal_edit_hint colour and hides ivBind. Otherwise the button gets
                // bounded_wechat and normal_text, and the icon is shown.
                bindButtonText = this.btnBind.getResources().getString(
                        personalWechatOpenidEmpty ? R.string.unbounded_wechat : R.string.bounded_wechat);
                bindButtonColor = getColorFromResource(this.btnBind,
                        personalWechatOpenidEmpty ? R.color.normal_edit_hint : R.color.normal_text);
                ivBindVisibility = personalWechatOpenidEmpty ? View.GONE : View.VISIBLE;
            }
        }
        // A null company counts as audio value 0, so the music layout is hidden.
        if ((dirtyFlags & 0x14L) != 0) {
            // read company.audioEnabled
            boolean companyAudioEnabled = (company != null ? company.getAudioEnabled() : 0) == 1;
            if (companyAudioEnabled) {
                dirtyFlags |= 0x4000L;
            }
            else {
                dirtyFlags |= 0x2000L;
            }
            layoutMusicVisibility = companyAudioEnabled ? View.VISIBLE : View.GONE;
        }
        // the company description is only needed when the personal share text is empty
        if ((dirtyFlags & 0x100L) != 0 && company != null) {
            // read company.description
            companyDescription = company.getDescription();
        }
        // Example: setCompany alone leaves flags at 0x4. The Personal share text is read; if it is
        // empty, 0x100 is set, the company description is read and used as the share text. A null
        // Personal also leads to the description.
        if ((dirtyFlags & 0x15L) != 0) {
            wechatShareValue = personalWechatShareEmpty ? companyDescription : personalWechatShare;
        }

        // Second phase: each block writes only views whose inputs changed, using the same masks as
        // the first phase.
        if ((dirtyFlags & 0x19L) != 0) {
                TextViewBindingAdapter.setText(this.btnBind, bindButtonText);
                this.btnBind.setTextColor(bindButtonColor);
                this.ivBind.setVisibility(ivBindVisibility);
        }
        if ((dirtyFlags & 0x11L) != 0) {
                TextViewBindingAdapter.setText(this.emailEdit, personalEmail);
                TextViewBindingAdapter.setText(this.qqEdit, personalQq);
                TextViewBindingAdapter.setText(this.sloganEdit, personalSlogan);
                TextViewBindingAdapter.setText(this.summaryEdit, personalSummary);
                this.switchMusic.setChecked(personalAudioEnabled);
                TextViewBindingAdapter.setText(this.wechatEdit, personalWechat);
        }
        if ((dirtyFlags & 0x14L) != 0) {

                this.layoutMusic.setVisibility(layoutMusicVisibility);
        }
        // Only a title change or a full refresh updates the toolbar title.
        if ((dirtyFlags & 0x12L) != 0) {

                this.mboundView0.setTitle(title);
        }
        if ((dirtyFlags & 0x15L) != 0) {

                TextViewBindingAdapter.setText(this.wechatShareEdit, wechatShareValue);
        }
        // Runs the toolbar's own pending bindings after its title was set, in the same pass.
        executeBindingsOn(mboundView0);
    }
    /**
     * Uses the default binding component.
     */
    @NonNull
    public static ActivityUpdProfileBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable android.view.ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    /**
     * Inflates through DataBindingUtil, which attaches the layout to root when attachToRoot is
     * true.
     */
    @NonNull
    public static ActivityUpdProfileBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable android.view.ViewGroup root, boolean attachToRoot, @Nullable android.databinding.DataBindingComponent bindingComponent) {
        return (ActivityUpdProfileBinding)android.databinding.DataBindingUtil.<ActivityUpdProfileBinding>inflate(inflater, com.garlatro.worknamecard.R.layout.activity_upd_profile, root, attachToRoot, bindingComponent);
    }
    @NonNull
    public static ActivityUpdProfileBinding inflate(@NonNull android.view.LayoutInflater inflater) {
        return inflate(inflater, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    /**
     * Inflates without a parent and binds the detached view.
     */
    @NonNull
    public static ActivityUpdProfileBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable android.databinding.DataBindingComponent bindingComponent) {
        return bind(inflater.inflate(com.garlatro.worknamecard.R.layout.activity_upd_profile, null, false), bindingComponent);
    }
    @NonNull
    public static ActivityUpdProfileBinding bind(@NonNull android.view.View view) {
        return bind(view, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    /**
     * The root of this layout carries the tag layout/activity_upd_profile_0. Any other view throws
     * RuntimeException before a binding is built.
     */
    @NonNull
    public static ActivityUpdProfileBinding bind(@NonNull android.view.View view, @Nullable android.databinding.DataBindingComponent bindingComponent) {
        if (!"layout/activity_upd_profile_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ActivityUpdProfileBinding(bindingComponent, view);
    }
}
