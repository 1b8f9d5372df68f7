/*
 * Binds the fragment_main layout to three values: a Personal whose name, role and avatar fill two
 * text views and a portrait image; a nullable Integer track push count; and an ObservableInt form
 * push count. Each of the two counts shows or hides its own badge image. Setters and change
 * callbacks only OR bits into mDirtyFlags and request a rebind, and executeBindings later takes
 * those bits and updates only the views whose mask overlaps them. Personal and the form count are
 * watched through registration slots 0 and 1, so changes made inside them also reach
 * onFieldChange, while the track count is only seen through its setter. Every static inflate and
 * bind factory ends in the constructor.
 */
package com.garlatro.worknamecard.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ObservableInt;
import android.databinding.ViewDataBinding;
import android.databinding.adapters.TextViewBindingAdapter;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.constraint.ConstraintLayout;
import android.support.constraint.Guideline;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.garlatro.worknamecard.R;
import com.garlatro.worknamecard.databind.GlideBindingAdapter;
import com.garlatro.worknamecard.model.gson.Personal;

public class FragmentMainBinding extends ViewDataBinding {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        sViewsWithIds.put(R.id.guideline40, 6);
        sViewsWithIds.put(R.id.guideline39, 7);
        sViewsWithIds.put(R.id.share_button, 8);
        sViewsWithIds.put(R.id.settings_button, 9);
        sViewsWithIds.put(R.id.v_image_layouts_bg, 10);
        sViewsWithIds.put(R.id.template_layout, 11);
        sViewsWithIds.put(R.id.textView3, 12);
        sViewsWithIds.put(R.id.imageView2, 13);
        sViewsWithIds.put(R.id.background_layout, 14);
        sViewsWithIds.put(R.id.imageView7, 15);
        sViewsWithIds.put(R.id.tv_upgrade_text, 16);
        sViewsWithIds.put(R.id.portrait_layout, 17);
        sViewsWithIds.put(R.id.textView10, 18);
        sViewsWithIds.put(R.id.imageView9, 19);
        sViewsWithIds.put(R.id.qrcode_layout, 20);
        sViewsWithIds.put(R.id.textView11, 21);
        sViewsWithIds.put(R.id.imageView11, 22);
        sViewsWithIds.put(R.id.admin_layout, 23);
        sViewsWithIds.put(R.id.indicator_layout, 24);
        sViewsWithIds.put(R.id.tv_indicator, 25);
        sViewsWithIds.put(R.id.iv_indicator, 26);
        sViewsWithIds.put(R.id.staff_layout, 27);
        sViewsWithIds.put(R.id.image_view, 28);
        sViewsWithIds.put(R.id.textView, 29);
        sViewsWithIds.put(R.id.profile_layout, 30);
        sViewsWithIds.put(R.id.textView4, 31);
        sViewsWithIds.put(R.id.imageView3, 32);
        sViewsWithIds.put(R.id.form_layout, 33);
        sViewsWithIds.put(R.id.imageView4, 34);
        sViewsWithIds.put(R.id.textView5, 35);
        sViewsWithIds.put(R.id.spread_layout, 36);
        sViewsWithIds.put(R.id.textView6, 37);
        sViewsWithIds.put(R.id.imageView5, 38);
        sViewsWithIds.put(R.id.chart_layout, 39);
        sViewsWithIds.put(R.id.poster_text, 40);
        sViewsWithIds.put(R.id.icon_design, 41);
        sViewsWithIds.put(R.id.customer_layout, 42);
        sViewsWithIds.put(R.id.textView7, 43);
        sViewsWithIds.put(R.id.imageView6, 44);
        sViewsWithIds.put(R.id.track_layout, 45);
        sViewsWithIds.put(R.id.image_8, 46);
        sViewsWithIds.put(R.id.text_8, 47);
        sViewsWithIds.put(R.id.help_layout, 48);
        sViewsWithIds.put(R.id.iv_help, 49);
        sViewsWithIds.put(R.id.cloud_disk_layout, 50);
        sViewsWithIds.put(R.id.tv_disk, 51);
        sViewsWithIds.put(R.id.iv_disk, 52);
        sViewsWithIds.put(R.id.share_layout, 53);
        sViewsWithIds.put(R.id.text_9, 54);
        sViewsWithIds.put(R.id.image_9, 55);
        sViewsWithIds.put(R.id.guideline34, 56);
        sViewsWithIds.put(R.id.guideline35, 57);
    }

    @NonNull
    public final ConstraintLayout adminLayout;
    @NonNull
    public final ConstraintLayout backgroundLayout;
    @NonNull
    public final ConstraintLayout chartLayout;
    @NonNull
    public final ConstraintLayout cloudDiskLayout;
    @NonNull
    public final ConstraintLayout customerLayout;
    @NonNull
    public final ConstraintLayout formLayout;
    @NonNull
    public final Guideline guideline34;
    @NonNull
    public final Guideline guideline35;
    @NonNull
    public final Guideline guideline39;
    @NonNull
    public final Guideline guideline40;
    @NonNull
    public final ConstraintLayout helpLayout;
    @NonNull
    public final ImageView iconDesign;
    @NonNull
    public final ImageView image8;
    @NonNull
    public final ImageView image9;
    @NonNull
    public final ImageView imageView;
    @NonNull
    public final ImageView imageView11;
    @NonNull
    public final ImageView imageView2;
    @NonNull
    public final ImageView imageView3;
    @NonNull
    public final ImageView imageView4;
    @NonNull
    public final ImageView imageView5;
    @NonNull
    public final ImageView imageView6;
    @NonNull
    public final ImageView imageView7;
    @NonNull
    public final ImageView imageView9;
    @NonNull
    public final ConstraintLayout indicatorLayout;
    @NonNull
    public final ImageView ivDisk;
    @NonNull
    public final ImageView ivHelp;
    @NonNull
    public final ImageView ivIndicator;
    @NonNull
    public final ImageView ivNewForm;
    @NonNull
    public final ImageView ivNewTrack;
    /**
     * Root view in slot 0, kept only so its tag can be cleared; callers reach it through the
     * binding's root.
     */
    @NonNull
    private final ConstraintLayout mboundView0;
    @NonNull
    public final TextView nameText;
    @NonNull
    public final ImageView portraitImage;
    @NonNull
    public final ConstraintLayout portraitLayout;
    @NonNull
    public final TextView positionText;
    @NonNull
    public final TextView posterText;
    @NonNull
    public final ConstraintLayout profileLayout;
    @NonNull
    public final ConstraintLayout qrcodeLayout;
    @NonNull
    public final ImageButton settingsButton;
    @NonNull
    public final ImageButton shareButton;
    @NonNull
    public final ConstraintLayout shareLayout;
    @NonNull
    public final ConstraintLayout spreadLayout;
    @NonNull
    public final ConstraintLayout staffLayout;
    @NonNull
    public final ConstraintLayout templateLayout;
    @NonNull
    public final TextView text8;
    @NonNull
    public final TextView text9;
    @NonNull
    public final TextView textView;
    @NonNull
    public final TextView textView10;
    @NonNull
    public final TextView textView11;
    @NonNull
    public final TextView textView3;
    @NonNull
    public final TextView textView4;
    @NonNull
    public final TextView textView5;
    @NonNull
    public final TextView textView6;
    @NonNull
    public final TextView textView7;
    @NonNull
    public final ConstraintLayout trackLayout;
    @NonNull
    public final TextView tvDisk;
    @NonNull
    public final TextView tvIndicator;
    @NonNull
    public final TextView tvUpgradeText;
    @NonNull
    public final View vImageLayoutsBg;
    /**
     * Bit meanings as used below: 0x1 Personal replaced or fully changed, 0x2 form count, 0x4
     * track count, 0x8 role, 0x10 name, 0x20 avatar, 0x40 invalidate everything. The initial
     * all-ones value is replaced by 0x40 when the constructor calls invalidateAll.
     */
    private long mDirtyFlags = -1;
    @Nullable
    private Integer mTrackPushCount;
    @Nullable
    private Personal mPersonal;
    @Nullable
    private ObservableInt mFormPushCount;

    public FragmentMainBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        // The 2 reserves the two observable slots that setPersonal (slot 0) and setFormPushCount
        // (slot 1) register into.
        super(bindingComponent, root, 2);
        // Array length 58 covers the highest slot, 57, from sViewsWithIds.
        final Object[] bindings = mapBindings(bindingComponent, root, 58, sIncludes, sViewsWithIds);
        this.adminLayout = (ConstraintLayout) bindings[23];
        this.backgroundLayout = (ConstraintLayout) bindings[14];
        this.chartLayout = (ConstraintLayout) bindings[39];
        this.cloudDiskLayout = (ConstraintLayout) bindings[50];
        this.customerLayout = (ConstraintLayout) bindings[42];
        this.formLayout = (ConstraintLayout) bindings[33];
        this.guideline34 = (Guideline) bindings[56];
        this.guideline35 = (Guideline) bindings[57];
        this.guideline39 = (Guideline) bindings[7];
        this.guideline40 = (Guideline) bindings[6];
        this.helpLayout = (ConstraintLayout) bindings[48];
        this.iconDesign = (ImageView) bindings[41];
        this.image8 = (ImageView) bindings[46];
        this.image9 = (ImageView) bindings[55];
        this.imageView = (ImageView) bindings[28];
        this.imageView11 = (ImageView) bindings[22];
        this.imageView2 = (ImageView) bindings[13];
        this.imageView3 = (ImageView) bindings[32];
        this.imageView4 = (ImageView) bindings[34];
        this.imageView5 = (ImageView) bindings[38];
        this.imageView6 = (ImageView) bindings[44];
        this.imageView7 = (ImageView) bindings[15];
        this.imageView9 = (ImageView) bindings[19];
        this.indicatorLayout = (ConstraintLayout) bindings[24];
        this.ivDisk = (ImageView) bindings[52];
        this.ivHelp = (ImageView) bindings[49];
        this.ivIndicator = (ImageView) bindings[26];
        this.ivNewForm = (ImageView) bindings[4];
        // Clearing the tag that marked this view for lookup; the same is done for each of the six
        // bound views, slots 0 to 5.
        this.ivNewForm.setTag(null);
        this.ivNewTrack = (ImageView) bindings[5];
        this.ivNewTrack.setTag(null);
        this.mboundView0 = (ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.nameText = (TextView) bindings[2];
        this.nameText.setTag(null);
        this.portraitImage = (ImageView) bindings[3];
        this.portraitImage.setTag(null);
        this.portraitLayout = (ConstraintLayout) bindings[17];
        this.positionText = (TextView) bindings[1];
        this.positionText.setTag(null);
        this.posterText = (TextView) bindings[40];
        this.profileLayout = (ConstraintLayout) bindings[30];
        this.qrcodeLayout = (ConstraintLayout) bindings[20];
        this.settingsButton = (ImageButton) bindings[9];
        this.shareButton = (ImageButton) bindings[8];
        this.shareLayout = (ConstraintLayout) bindings[53];
        this.spreadLayout = (ConstraintLayout) bindings[36];
        this.staffLayout = (ConstraintLayout) bindings[27];
        this.templateLayout = (ConstraintLayout) bindings[11];
        this.text8 = (TextView) bindings[47];
        this.text9 = (TextView) bindings[54];
        this.textView = (TextView) bindings[29];
        this.textView10 = (TextView) bindings[18];
        this.textView11 = (TextView) bindings[21];
        this.textView3 = (TextView) bindings[12];
        this.textView4 = (TextView) bindings[31];
        this.textView5 = (TextView) bindings[35];
        this.textView6 = (TextView) bindings[37];
        this.textView7 = (TextView) bindings[43];
        this.trackLayout = (ConstraintLayout) bindings[45];
        this.tvDisk = (TextView) bindings[51];
        this.tvIndicator = (TextView) bindings[25];
        this.tvUpgradeText = (TextView) bindings[16];
        this.vImageLayoutsBg = (View) bindings[10];
        // Associates this binding with the root view so the data binding library can later
        // retrieve it from that view.
        setRootTag(root);
        // Queues a first pass with 0x40 set, so every bound view is written once even if no
        // variable is ever set.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Assigning rather than ORing is enough because 0x40 is part of every mask tested in
            // executeBindings, so it already covers any other pending bit.
            mDirtyFlags = 0x40L;
        }
        // Only schedules the pass; views change later, when executeBindings runs.
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // Any set bit, including one added by a change callback that has not been bound yet,
            // counts as pending.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        if (16 == variableId) {
            setTrackPushCount((Integer) variable);
        } else if (53 == variableId) {
            setPersonal((Personal) variable);
        } else if (8 == variableId) {
            setFormPushCount((ObservableInt) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    /**
     * No updateRegistration here: a plain Integer cannot notify, so a new count only takes effect
     * through this setter, which marks 0x4.
     */
    public void setTrackPushCount(@Nullable Integer TrackPushCount) {
        this.mTrackPushCount = TrackPushCount;
        synchronized (this) {
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(16);
        super.requestRebind();
    }

    @Nullable
    public Integer getTrackPushCount() {
        return mTrackPushCount;
    }

    public void setPersonal(@Nullable Personal Personal) {
        // Moves the slot 0 listener from the previous Personal to this one, so property changes
        // inside it arrive at onFieldChange case 0; passing null leaves the slot without an
        // observed object.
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

    public void setFormPushCount(@Nullable ObservableInt FormPushCount) {
        // Same pattern on slot 1, so calling set on the ObservableInt later marks 0x2 through
        // onChangeFormPushCount without calling this setter again.
        updateRegistration(1, FormPushCount);
        this.mFormPushCount = FormPushCount;
        synchronized (this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(8);
        super.requestRebind();
    }

    @Nullable
    public ObservableInt getFormPushCount() {
        return mFormPushCount;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0:
                return onChangePersonal((Personal) object, fieldId);
            case 1:
                return onChangeFormPushCount((ObservableInt) object, fieldId);
        }
        return false;
    }

    private boolean onChangePersonal(Personal Personal, int fieldId) {
        // Field id 0 stands for a change to the whole object, so it sets 0x1, which appears in all
        // three Personal masks and refreshes name, role and avatar together.
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x1L;
            }
            return true;
        } else if (fieldId == 58) {
            // role changed
            synchronized (this) {
                // For example, a role change sets only 0x8, and among the masks only 0x49 contains
                // it, so the next pass rewrites positionText and leaves the name and portrait
                // alone.
                mDirtyFlags |= 0x8L;
            }
            return true;
        } else if (fieldId == 48) {
            // name changed
            synchronized (this) {
                mDirtyFlags |= 0x10L;
            }
            return true;
        } else if (fieldId == 26) {
            // avatar changed
            synchronized (this) {
                mDirtyFlags |= 0x20L;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeFormPushCount(ObservableInt FormPushCount, int fieldId) {
        // An ObservableInt reports its value change under field id 0; any other id is ignored.
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        // The flags are copied and cleared under the same lock the setters use, so a change
        // arriving during this pass sets fresh bits and triggers another pass instead of being
        // lost.
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Each variable is read once into a local, so every view in this pass sees the same values
        // even if a setter runs meanwhile.
        java.lang.Integer trackPushCount = mTrackPushCount;
        java.lang.String personalName = null;
        int trackPushCountIntValue = 0;
        int ivNewTrackVisibility = 0;
        com.garlatro.worknamecard.model.gson.Personal personal = mPersonal;
        java.lang.String personalAvatarJavaLangStringAvatar = null;
        java.lang.String personalRole = null;
        android.databinding.ObservableInt formPushCount = mFormPushCount;
        boolean trackPushCountIntValueGreaterThan0 = false;
        int formPushCountGetIntValue = 0;
        int ivNewFormViewVISIBLEIVNewFormViewGONE2 = 0;
        boolean formPushCountGetIntValueInt0 = false;

        if ((dirtyFlags & 0x44L) != 0) {


            // safeUnbox turns a null Integer into 0. For example, a count of 3 makes the badge
            // VISIBLE, while 0, a negative value or null makes it GONE.
            trackPushCountIntValue = android.databinding.ViewDataBinding.safeUnbox(trackPushCount);
            trackPushCountIntValueGreaterThan0 = (trackPushCountIntValue) > (0);
            if ((dirtyFlags & 0x44L) != 0) {
                if (trackPushCountIntValueGreaterThan0) {
                    dirtyFlags |= 0x100L;
                } else {
                    dirtyFlags |= 0x80L;
                }
            }


            ivNewTrackVisibility = ((trackPushCountIntValueGreaterThan0) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
        }
        // 0x79 is the union of the name, avatar and role masks, so Personal is inspected only when
        // one of them is dirty.
        if ((dirtyFlags & 0x79L) != 0) {


            if ((dirtyFlags & 0x51L) != 0) {

                // With a null Personal the string stays null, and that null is still written to
                // the view below, replacing any earlier text.
                if (personal != null) {
                    // read personal.name
                    personalName = personal.getName();
                }
            }
            if ((dirtyFlags & 0x61L) != 0) {

                if (personal != null) {
                    // read personal.avatar
                    personalAvatarJavaLangStringAvatar = personal.getAvatar();
                }
            }
            if ((dirtyFlags & 0x49L) != 0) {

                if (personal != null) {
                    // read personal.role
                    personalRole = personal.getRole();
                }
            }
        }
        if ((dirtyFlags & 0x42L) != 0) {

            // A null ObservableInt leaves the value at 0, so the form badge is hidden, just as it
            // is for an explicit count of 0.
            if (formPushCount != null) {
                // read formPushCount.get()
                formPushCountGetIntValue = formPushCount.get();
            }


            formPushCountGetIntValueInt0 = (formPushCountGetIntValue) > (0);
            if ((dirtyFlags & 0x42L) != 0) {
                if (formPushCountGetIntValueInt0) {
                    dirtyFlags |= 0x400L;
                } else {
                    dirtyFlags |= 0x200L;
                }
            }


            ivNewFormViewVISIBLEIVNewFormViewGONE2 = ((formPushCountGetIntValueInt0) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
        }
        // All values are computed before any view is touched; each write below uses the same mask
        // as the read that produced its value.
        if ((dirtyFlags & 0x42L) != 0) {

            this.ivNewForm.setVisibility(ivNewFormViewVISIBLEIVNewFormViewGONE2);
        }
        if ((dirtyFlags & 0x44L) != 0) {

            this.ivNewTrack.setVisibility(ivNewTrackVisibility);
        }
        if ((dirtyFlags & 0x51L) != 0) {

            TextViewBindingAdapter.setText(this.nameText, personalName);
        }
        if ((dirtyFlags & 0x61L) != 0) {

            // The avatar string, null included, is handed to GlideBindingAdapter.loadImage
            // whenever the avatar or whole Personal is dirty or everything is invalidated.
            GlideBindingAdapter.loadImage(this.portraitImage, personalAvatarJavaLangStringAvatar);
        }
        if ((dirtyFlags & 0x49L) != 0) {

            TextViewBindingAdapter.setText(this.positionText, personalRole);
        }
    }

    @NonNull
    public static FragmentMainBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static FragmentMainBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        // Passing the parent lets the inflated root get layout params from it; attachToRoot
        // decides whether it is added as a child right away.
        return DataBindingUtil.<FragmentMainBinding>inflate(inflater, com.garlatro.worknamecard.R.layout.fragment_main, root, attachToRoot, bindingComponent);
    }

    @NonNull
    public static FragmentMainBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static FragmentMainBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        // Inflates with no parent and unattached, so the caller must add the root to a view
        // hierarchy itself.
        return bind(inflater.inflate(com.garlatro.worknamecard.R.layout.fragment_main, null, false), bindingComponent);
    }

    @NonNull
    public static FragmentMainBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static FragmentMainBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // The root tag confirms the view was inflated from fragment_main; any other view,
        // including one with no tag, throws with the tag found.
        if (!"layout/fragment_main_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new FragmentMainBinding(bindingComponent, view);
    }

}
