/*
 * Binds seven variables (a hint, a showPoint flag, a spinner adapter, an editor-action listener,
 * query submit and change callbacks, and an item-selected listener) onto a layout that holds a
 * spinner, a point image and a SearchView. Each setter stores its value, sets its own bit in
 * mDirtyFlags, notifies the variable id and asks for a rebind. executeBindings then takes and
 * clears those bits under the lock and pushes only the affected values onto the views. Instances
 * come from inflate or bind, which check the root tag, map the views by slot, and call
 * invalidateAll so that the first pass applies every value plus the fixed text size and colors.
 */
package com.garlatro.worknamecard.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.garlatro.worknamecard.R;

public class ViewSpinnerSearchViewBinding extends android.databinding.ViewDataBinding  {

    /**
     * Null means the layout includes no other bound layouts, so mapBindings has no included
     * bindings to create.
     */
    private static final android.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Maps the ids of the two views that carry no binding expressions to their slots (4 and 5) in
     * the array that mapBindings fills; slots 0 to 3 are the tagged, bound views.
     */
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.ll_spinner_search, 4);
        sViewsWithIds.put(R.id.fl_spinner, 5);
    }
    // views
    @NonNull
    public final android.widget.FrameLayout flSpinner;
    @NonNull
    public final android.widget.ImageView ivSpinnerPoint;
    @NonNull
    public final android.widget.LinearLayout llSpinnerSearch;
    @NonNull
    public final com.garlatro.worknamecard.view.WrapContentSpinner spinner;
    @NonNull
    public final android.support.v7.widget.SearchView sv;
    @NonNull
    public final android.widget.FrameLayout viewSpinnerSearchView;
    // variables
    @Nullable
    private java.lang.String mHint;
    @Nullable
    private java.lang.Boolean mShowPoint;
    @Nullable
    private android.widget.SpinnerAdapter mSpinnerAdapter;
    @Nullable
    private android.widget.TextView.OnEditorActionListener mOnEditorAction;
    @Nullable
    private com.garlatro.worknamecard.databind.SearchViewBindingAdapter.OnQueryTextSubmit mQueryTextSubmit;
    @Nullable
    private com.garlatro.worknamecard.databind.SearchViewBindingAdapter.OnQueryTextChange mQueryTextChange;
    @Nullable
    private android.widget.AdapterView.OnItemSelectedListener mItemSelectedListener;

    /**
     * Starts with every bit set; the constructor's invalidateAll then replaces it with 0x80. The
     * bit layout is listed at the end of the class.
     */
    private long mDirtyFlags = -1L;

    /**
     * The 0 passed to super is the number of observable fields this binding tracks, which is why
     * onFieldChange has nothing to react to.
     */
    public ViewSpinnerSearchViewBinding(@NonNull android.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        final Object[] bindings = mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds);
        this.flSpinner = (android.widget.FrameLayout) bindings[5];
        this.ivSpinnerPoint = (android.widget.ImageView) bindings[1];
        // Each bound view has its tag cleared once mapBindings has used it to place the view in
        // its slot; the unbound views in slots 4 and 5 are left as they are.
        this.ivSpinnerPoint.setTag(null);
        this.llSpinnerSearch = (android.widget.LinearLayout) bindings[4];
        this.spinner = (com.garlatro.worknamecard.view.WrapContentSpinner) bindings[2];
        this.spinner.setTag(null);
        this.sv = (android.support.v7.widget.SearchView) bindings[3];
        this.sv.setTag(null);
        this.viewSpinnerSearchView = (android.widget.FrameLayout) bindings[0];
        this.viewSpinnerSearchView.setTag(null);
        setRootTag(root);
        // Schedules the first full pass, so every view gets its value even if no setter is ever
        // called.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigns rather than ORs: 0x80 alone is enough because every mask tested in
                // executeBindings includes it.
                mDirtyFlags = 0x80L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // True from any setter call or invalidateAll until the next executeBindings clears the
            // bits.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        if (43 == variableId) {
            setHint((java.lang.String) variable);
        }
        else if (51 == variableId) {
            setOnEditorAction((android.widget.TextView.OnEditorActionListener) variable);
        }
        else if (60 == variableId) {
            setShowPoint((java.lang.Boolean) variable);
        }
        else if (62 == variableId) {
            setSpinnerAdapter((android.widget.SpinnerAdapter) variable);
        }
        else if (57 == variableId) {
            setQueryTextSubmit((com.garlatro.worknamecard.databind.SearchViewBindingAdapter.OnQueryTextSubmit) variable);
        }
        else if (56 == variableId) {
            setQueryTextChange((com.garlatro.worknamecard.databind.SearchViewBindingAdapter.OnQueryTextChange) variable);
        }
        else if (46 == variableId) {
            setItemSelectedListener((android.widget.AdapterView.OnItemSelectedListener) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    /**
     * Same pattern for every setter: store the value, OR in its own bit under the lock, notify
     * with the id that setVariable uses for it, then request a rebind. A null hint is allowed and
     * shows the default search text.
     */
    public void setHint(@Nullable java.lang.String Hint) {
        this.mHint = Hint;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(43);
        super.requestRebind();
    }
    @Nullable
    public java.lang.String getHint() {
        return mHint;
    }
    public void setOnEditorAction(@Nullable android.widget.TextView.OnEditorActionListener OnEditorAction) {
        this.mOnEditorAction = OnEditorAction;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(51);
        super.requestRebind();
    }
    @Nullable
    public android.widget.TextView.OnEditorActionListener getOnEditorAction() {
        return mOnEditorAction;
    }
    /**
     * A null value is stored as is; executeBindings unboxes it as false and hides the point image.
     */
    public void setShowPoint(@Nullable java.lang.Boolean showPoint) {
        this.mShowPoint = showPoint;
        synchronized(this) {
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(60);
        super.requestRebind();
    }
    @Nullable
    public java.lang.Boolean getShowPoint() {
        return mShowPoint;
    }
    /**
     * Setting only bit 0x8 means the next pass resets the adapter and nothing else.
     */
    public void setSpinnerAdapter(@Nullable android.widget.SpinnerAdapter spinnerAdapter) {
        this.mSpinnerAdapter = spinnerAdapter;
        synchronized(this) {
            mDirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(62);
        super.requestRebind();
    }
    @Nullable
    public android.widget.SpinnerAdapter getSpinnerAdapter() {
        return mSpinnerAdapter;
    }
    /**
     * The submit and change callbacks are installed together, so changing either one reinstalls
     * both with their current values.
     */
    public void setQueryTextSubmit(@Nullable com.garlatro.worknamecard.databind.SearchViewBindingAdapter.OnQueryTextSubmit queryTextSubmit) {
        this.mQueryTextSubmit = queryTextSubmit;
        synchronized(this) {
            mDirtyFlags |= 0x10L;
        }
        notifyPropertyChanged(57);
        super.requestRebind();
    }
    @Nullable
    public com.garlatro.worknamecard.databind.SearchViewBindingAdapter.OnQueryTextSubmit getQueryTextSubmit() {
        return mQueryTextSubmit;
    }
    public void setQueryTextChange(@Nullable com.garlatro.worknamecard.databind.SearchViewBindingAdapter.OnQueryTextChange queryTextChange) {
        this.mQueryTextChange = queryTextChange;
        synchronized(this) {
            mDirtyFlags |= 0x20L;
        }
        notifyPropertyChanged(56);
        super.requestRebind();
    }
    @Nullable
    public com.garlatro.worknamecard.databind.SearchViewBindingAdapter.OnQueryTextChange getQueryTextChange() {
        return mQueryTextChange;
    }
    public void setItemSelectedListener(@Nullable android.widget.AdapterView.OnItemSelectedListener itemSelectedListener) {
        this.mItemSelectedListener = itemSelectedListener;
        synchronized(this) {
            mDirtyFlags |= 0x40L;
        }
        notifyPropertyChanged(46);
        super.requestRebind();
    }
    @Nullable
    public android.widget.AdapterView.OnItemSelectedListener getItemSelectedListener() {
        return mItemSelectedListener;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Reads the fields once, so every view in this pass sees the same values.
        java.lang.String hint = mHint;
        android.widget.TextView.OnEditorActionListener onEditorAction = mOnEditorAction;
        java.lang.Boolean showPoint = mShowPoint;
        android.widget.SpinnerAdapter spinnerAdapter = mSpinnerAdapter;
        com.garlatro.worknamecard.databind.SearchViewBindingAdapter.OnQueryTextSubmit queryTextSubmit = mQueryTextSubmit;
        com.garlatro.worknamecard.databind.SearchViewBindingAdapter.OnQueryTextChange queryTextChange = mQueryTextChange;
        android.widget.AdapterView.OnItemSelectedListener itemSelectedListener = mItemSelectedListener;

        boolean hintJavaLangObjectNull = false;
        java.lang.String hintSvGetResourcesGetStringR1Int0 = null;
        int showPointViewGONEViewVISIBLE = 0;

        // 0x81 is the hint bit or the full-invalidation bit.
        if (((dirtyFlags & 0x81L) != 0)) {

                // hint == null
                hintJavaLangObjectNull = (hint) == (null);
                if (((dirtyFlags & 0x81L) != 0)) {
                    if (hintJavaLangObjectNull) {
                            dirtyFlags |= 0x100L;
                    }
                    else {
                            dirtyFlags |= 0x200L;
                    }
                }

                // hint == null ? @string/search : hint
                hintSvGetResourcesGetStringR1Int0 = ((hintJavaLangObjectNull) ? (sv.getResources().getString(R.string.search)) : (hint));
        }
        // 0x84 is the showPoint bit or 0x80.
        if (((dirtyFlags & 0x84L) != 0)) {

                // a null showPoint counts as false
                boolean showPointSafeUnbox = android.databinding.ViewDataBinding.safeUnbox(showPoint);
                if (((dirtyFlags & 0x84L) != 0)) {
                    if (showPointSafeUnbox) {
                            dirtyFlags |= 0x800L;
                    }
                    else {
                            dirtyFlags |= 0x400L;
                    }
                }

                // showPoint ? View.VISIBLE : View.GONE
                showPointViewGONEViewVISIBLE = ((showPointSafeUnbox) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
        }
        if ((dirtyFlags & 0x84L) != 0) {

            // GONE takes the image out of the layout entirely instead of leaving a blank space.
            this.ivSpinnerPoint.setVisibility(showPointViewGONEViewVISIBLE);
        }
        // For example, after only setSpinnerAdapter the bits are 0x8: 0x8 & 0x88 is nonzero, so
        // the adapter is set, while the 0x81, 0x84 and other blocks are skipped.
        if ((dirtyFlags & 0x88L) != 0) {

            this.spinner.setAdapter(spinnerAdapter);
        }
        // 0xc0 is the listener bit 0x40 plus 0x80.
        if ((dirtyFlags & 0xc0L) != 0) {

            this.spinner.setOnItemSelectedListener(itemSelectedListener);
        }
        if ((dirtyFlags & 0x82L) != 0) {

            com.garlatro.worknamecard.databind.SearchViewBindingAdapter.setOnEditorActionListener(this.sv, onEditorAction);
        }
        if ((dirtyFlags & 0x81L) != 0) {

            this.sv.setQueryHint(hintSvGetResourcesGetStringR1Int0);
        }
        // Runs only on a full invalidation, because the text size and colors come from resources
        // rather than from any variable.
        if ((dirtyFlags & 0x80L) != 0) {

            com.garlatro.worknamecard.databind.SearchViewBindingAdapter.queryHintTextSize(this.sv, sv.getResources().getDimension(R.dimen.small));
            com.garlatro.worknamecard.databind.SearchViewBindingAdapter.queryTextColor(this.sv, getColorFromResource(this.sv, R.color.normal_edit_hint), getColorFromResource(this.sv, R.color.normal_text));
        }
        // 0xb0 is 0x10, 0x20 and 0x80, so a change to either callback reinstalls the listener with
        // both current values.
        if ((dirtyFlags & 0xb0L) != 0) {

            com.garlatro.worknamecard.databind.SearchViewBindingAdapter.setOnQueryTextListener(this.sv, queryTextSubmit, queryTextChange);
        }
    }

    @NonNull
    public static ViewSpinnerSearchViewBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static ViewSpinnerSearchViewBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        return DataBindingUtil.inflate(inflater, R.layout.view_spinner_search_view, root, attachToRoot, bindingComponent);
    }
    @NonNull
    public static ViewSpinnerSearchViewBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static ViewSpinnerSearchViewBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        // Inflates with no parent and no attachment, then goes through bind so the tag check still
        // applies.
        return bind(inflater.inflate(R.layout.view_spinner_search_view, null, false), bindingComponent);
    }
    @NonNull
    public static ViewSpinnerSearchViewBinding bind(@NonNull android.view.View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static ViewSpinnerSearchViewBinding bind(@NonNull android.view.View view, @Nullable DataBindingComponent bindingComponent) {
        // The root must carry the tag "layout/view_spinner_search_view_0"; any other view fails
        // here with its actual tag in the message, before any cast is attempted.
        if (!"layout/view_spinner_search_view_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ViewSpinnerSearchViewBinding(bindingComponent, view);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }
    /* flag mapping
        flag 0 (0x1L): hint
        flag 1 (0x2L): onEditorAction
        flag 2 (0x4L): showPoint
        flag 3 (0x8L): spinnerAdapter
        flag 4 (0x10L): queryTextSubmit
        flag 5 (0x20L): queryTextChange
        flag 6 (0x40L): itemSelectedListener
        flag 7 (0x80L): null
        flag 8 (0x100L): hint == null
        flag 9 (0x200L): hint != null
        flag 10 (0x400L): showPoint is false or null
        flag 11 (0x800L): showPoint is true
    flag mapping end*/
}
