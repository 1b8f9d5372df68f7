/*
 * Holds the views of one activity_poster_item layout and copies a PosterData's tag onto the
 * button. setPosterData stores the object, sets dirty bit 0x1 and requests a rebind;
 * executeBindings later reads the stored object and writes its tag text. The flags in mDirtyFlags
 * are shared by the setter, invalidateAll and executeBindings, and each of them reads or writes
 * the flags under the instance lock. The inflate overloads lead to bind, which checks the root tag
 * before the constructor maps the three views.
 */
package com.garlatro.worknamecard.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.databinding.adapters.TextViewBindingAdapter;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.garlatro.worknamecard.R;
import com.garlatro.worknamecard.model.gson.PosterData;

public class ActivityPosterItemBinding extends ViewDataBinding {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;

    static {
        sViewsWithIds = new SparseIntArray();
        // Only the image is mapped by id; the button (slot 1) and the root (slot 0) are reached
        // through their binding tags.
        sViewsWithIds.put(R.id.item_poster_image, 2);
    }

    // views
    @NonNull
    public final Button btnTag;
    @NonNull
    public final ImageView itemPosterImage;
    // variables
    @Nullable
    private PosterData mPosterData;
    /**
     * -1 sets every bit, so a new binding counts as pending until its first pass.
     */
    private long mDirtyFlags = -1L;
    @NonNull
    public final RelativeLayout itemPosterLayout;

    public ActivityPosterItemBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        final Object[] bindings = mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds);
        this.btnTag = (Button) bindings[1];
        // The button's binding tag is cleared after mapping; executeBindings writes its text
        // later.
        this.btnTag.setTag(null);
        this.itemPosterImage = (ImageView) bindings[2];
        this.itemPosterLayout = (RelativeLayout) bindings[0];
        this.itemPosterLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // 0x2 is the full-refresh bit and 0x1 is the posterData bit; executeBindings acts on
            // either one through the mask 0x3.
            mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        // 54: variable id of posterData
        if (54 == variableId) {
            // A value that is not a PosterData throws ClassCastException here.
            setPosterData((PosterData) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    public void setPosterData(@Nullable PosterData PosterData) {
        // Only the flag update is synchronized; the field itself is written outside the lock.
        this.mPosterData = PosterData;
        synchronized (this) {
            mDirtyFlags |= 0x1L;
        }
        // Notifies listeners of property 54 on this binding, then schedules executeBindings rather
        // than writing the button now.
        notifyPropertyChanged(54);
        super.requestRebind();
    }

    @Nullable
    public PosterData getPosterData() {
        return mPosterData;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            // Snapshot and clear under the lock, so a setter call during the pass sets bits for
            // the next pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String posterDataTag = null;
        com.garlatro.worknamecard.model.gson.PosterData posterData = mPosterData;
        // For example, after setPosterData the flags are 0x1, and 0x1 & 0x3 is nonzero, so the tag
        // is read again.
        if ((dirtyFlags & 0x3L) != 0) {

            // A null PosterData leaves posterDataTag null, so the button text is cleared instead
            // of keeping the old tag.
            if (posterData != null) {
                // read posterData.tag
                posterDataTag = posterData.getTag();
            }
        }
        if ((dirtyFlags & 0x3L) != 0) {

            android.databinding.adapters.TextViewBindingAdapter.setText(this.btnTag, posterDataTag);
        }
    }

    // e.g. B.inflate(LayoutInflater.from(context));
    @NonNull
    public static ActivityPosterItemBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    // e.g. B inflate = B.inflate(LayoutInflater.from(context), viewGroup, false);
    // e.g. B.inflate(LayoutInflater.from(context), viewGroup, attachToParent);
    @NonNull
    public static ActivityPosterItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToParent) {
        return inflate(inflater, root, attachToParent, DataBindingUtil.getDefaultComponent());
    }

    // e.g. B binding = B.inflate(LayoutInflater.from(context), viewGroup, false, bindingComponent);
    @NonNull
    public static ActivityPosterItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToParent, @Nullable DataBindingComponent bindingComponent) {
        // The cast holds because DataBindingUtil picks the binding class from
        // R.layout.activity_poster_item.
        return (ActivityPosterItemBinding) DataBindingUtil.<ActivityPosterItemBinding>inflate(inflater, R.layout.activity_poster_item, root, attachToParent, bindingComponent);
    }

    // e.g. B.inflate(LayoutInflater.from(context), DataBindingUtil.getDefaultComponent());
    @NonNull
    public static ActivityPosterItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        // Inflates without a parent so bind receives the layout root itself.
        return bind(inflater.inflate(R.layout.activity_poster_item, null, false), bindingComponent);
    }

    // static bind methods
    // e.g. B.bind(view) // uses DataBindingUtil.getDefaultComponent()
    @NonNull
    public static ActivityPosterItemBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    // e.g. B.bind(view, bindingComponent)
    @NonNull
    public static ActivityPosterItemBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // Rejects any view that is not an activity_poster_item root, and reports the tag it found.
        if (!"layout/activity_poster_item_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ActivityPosterItemBinding(bindingComponent, view);
    }
}
