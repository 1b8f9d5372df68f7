/*
 * Binds one customer track detail row to a CustomerTrackDetailData item. The constructor looks up
 * the row's views. setCustomerTrackDetailData stores the item and marks it dirty, and
 * executeBindings later copies the item's time, name and formatted duration into text views and
 * picks visibility from its type. Changes are kept as bits in mDirtyFlags, set under the object's
 * lock by the setter, by onFieldChange when the observed item reports a change, or by
 * invalidateAll, and cleared together at the start of executeBindings. The static inflate and bind
 * methods create instances, and bind rejects a view whose tag does not name this layout.
 */
package com.garlatro.worknamecard.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.databinding.adapters.TextViewBindingAdapter;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.garlatro.worknamecard.R;
import com.garlatro.worknamecard.model.gson.CustomerTrackDetailData;

public class ActivityCustomerTrackDetailItemBinding extends ViewDataBinding {
  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes;
  @Nullable
  private static final android.util.SparseIntArray sViewsWithIds;
  static {
    sIncludes = null;
    // Maps view ids to slots in the bindings array for views that carry an id but no binding
    // expression, here slots 5 to 8; the bound views are slots 0 to 4, whose tags the constructor
    // clears.
    sViewsWithIds = new android.util.SparseIntArray();
    sViewsWithIds.put(R.id.v_top_line, 5);
    sViewsWithIds.put(R.id.iv_point, 6);
    sViewsWithIds.put(R.id.v_bottom_line, 7);
    sViewsWithIds.put(R.id.tv_label_1, 8);
  }
  // views
  @NonNull
  public final android.widget.ImageView imageView24;
  @NonNull
  public final android.widget.ImageView ivPoint;
  @NonNull
  public final android.widget.TextView tvDuration;
  @NonNull
  public final android.widget.TextView tvLabel1;
  @NonNull
  public final android.widget.TextView tvTime;
  @NonNull
  public final android.widget.TextView tvTimeName;
  @NonNull
  private final android.support.constraint.ConstraintLayout mboundView0;
  @NonNull
  public final android.view.View vBottomLine;
  @NonNull
  public final android.view.View vTopLine;
  // variables
  @Nullable
  private CustomerTrackDetailData mCustomerTrackDetailData;

  public ActivityCustomerTrackDetailItemBinding(@NonNull android.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
    // The 1 is the count of observable slots; slot 0 is the one setCustomerTrackDetailData
    // registers the item in.
    super(bindingComponent, root, 1);
    // Collects 9 views into an array indexed by slot, and every cast below depends on those slot
    // numbers matching the layout.
    final Object[] bindings = mapBindings(bindingComponent, root, 9, sIncludes, sViewsWithIds);
    this.imageView24 = (android.widget.ImageView) bindings[3];
    this.imageView24.setTag(null);
    this.ivPoint = (android.widget.ImageView) bindings[6];
    this.mboundView0 = (android.support.constraint.ConstraintLayout) bindings[0];
    this.mboundView0.setTag(null);
    this.tvDuration = (android.widget.TextView) bindings[2];
    this.tvDuration.setTag(null);
    this.tvLabel1 = (android.widget.TextView) bindings[8];
    this.tvTime = (android.widget.TextView) bindings[1];
    this.tvTime.setTag(null);
    this.tvTimeName = (android.widget.TextView) bindings[4];
    this.tvTimeName.setTag(null);
    this.vBottomLine = (android.view.View) bindings[7];
    this.vTopLine = (android.view.View) bindings[5];
    setRootTag(root);
    // Sets the invalidate-all bit so the first executeBindings fills every view even before any
    // item is set.
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
        // Assigns rather than ORs, leaving only bit 0x4, which both masks in executeBindings (0x5
        // and 0x7) include, so texts and visibility all rerun.
        mDirtyFlags = 0x4L;
    }
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized(this) {
      // Any nonzero value means executeBindings still has work, including the all-ones starting
      // value.
      if (mDirtyFlags != 0) {
        return true;
      }
    }
    return false;
  }

  @Override
  public boolean setVariable(int variableId, @Nullable Object variable)  {
    boolean variableSet = true;
    // 4 is the binding id of customerTrackDetailData
    if (4 == variableId) {
      setCustomerTrackDetailData((CustomerTrackDetailData) variable);
    }
    else {
      // Returning false tells the caller this layout has no variable with that id, so the value is
      // ignored.
      variableSet = false;
    }
    return variableSet;
  }

  public void setCustomerTrackDetailData(@Nullable CustomerTrackDetailData customerTrackDetailData) {
    // Puts the item in observable slot 0, replacing any item registered there before, so its
    // change events reach onFieldChange with localFieldId 0.
    updateRegistration(0, customerTrackDetailData);
    this.mCustomerTrackDetailData = customerTrackDetailData;
    synchronized(this) {
      // Bit 0x1 lies in both mask 0x5 (texts) and mask 0x7 (visibility), so a new item refreshes
      // everything it drives.
      mDirtyFlags |= 0x1L;
    }
    notifyPropertyChanged(4);
    // Schedules a rebind instead of updating the views immediately.
    super.requestRebind();
  }
  @Nullable
  public CustomerTrackDetailData getCustomerTrackDetailData() {
    return mCustomerTrackDetailData;
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    // Only slot 0 is registered, so any other slot id returns false and marks nothing.
    switch (localFieldId) {
      case 0 :
        return onChangeCustomerTrackDetailData((CustomerTrackDetailData) object, fieldId);
    }
    return false;
  }
  private boolean onChangeCustomerTrackDetailData(CustomerTrackDetailData CustomerTrackDetailData, int fieldId) {
    // 0: whole object changed
    if (fieldId == 0) {
      synchronized(this) {
          mDirtyFlags |= 0x1L;
      }
      return true;
    }
    // 70: type changed
    if (fieldId == 70) {
      synchronized(this) {
          // A type change sets only 0x2, which is inside mask 0x7 but not 0x5, so the next pass
          // recomputes visibility without rewriting the texts.
          mDirtyFlags |= 0x2L;
      }
      return true;
    }
    // Other field ids return false and request no rebind.
    return false;
  }

  @Override
  protected void executeBindings() {
    long dirtyFlags = 0;
    synchronized(this) {
      // Copying and zeroing the flags under one lock means a change made during this pass sets
      // fresh bits and triggers another pass instead of being lost.
      dirtyFlags = mDirtyFlags;
      mDirtyFlags = 0;
    }
    int customerTrackDetailDataType = 0;
    java.lang.String formattedDuration = null;
    java.lang.String customerTrackDetailDataGetName = null;
    java.lang.String customerTrackDetailDataTime = null;
    int customerTrackDetailDataDuration = 0;
    // All reads use this local copy, so a setter call during the pass cannot mix values from two
    // items.
    com.garlatro.worknamecard.model.gson.CustomerTrackDetailData customerTrackDetailDataCustomerTrackDetailData = mCustomerTrackDetailData;
    boolean customerTrackDetailDataTypeIs0 = false;
    int trackViewsVisibility = 0;
    int timeNameVisibility = 0;

    if ((dirtyFlags & 0x7L) != 0) {



        // Example: after setCustomerTrackDetailData the flags are 0x1, and 0x1 & 0x5 is nonzero,
        // so the texts are read; after only a type change they are 0x2 and this block is skipped.
        if ((dirtyFlags & 0x5L) != 0) {

            if (customerTrackDetailDataCustomerTrackDetailData != null) {
                // read customerTrackDetailData.time
                customerTrackDetailDataTime = customerTrackDetailDataCustomerTrackDetailData.getTime();
            }

            if (customerTrackDetailDataCustomerTrackDetailData != null) {
                // read customerTrackDetailData.name
                customerTrackDetailDataGetName = customerTrackDetailDataCustomerTrackDetailData.getName();
                // read customerTrackDetailData.duration
                customerTrackDetailDataDuration = customerTrackDetailDataCustomerTrackDetailData.getDuration();
            }
            // read DateUtils.formatTime(customerTrackDetailData.duration)
            formattedDuration = com.garlatro.utils.DateUtils.formatTime(customerTrackDetailDataDuration);
        }

            if (customerTrackDetailDataCustomerTrackDetailData != null) {
                // read customerTrackDetailData.type
                customerTrackDetailDataType = customerTrackDetailDataCustomerTrackDetailData.getType();
            }
            // A null item leaves type at 0, so a row with no item is treated as type 0.
            customerTrackDetailDataTypeIs0 = customerTrackDetailDataType == 0;
            if((dirtyFlags & 0x7L) != 0) {
                if(customerTrackDetailDataTypeIs0) {
                        dirtyFlags |= 0x40L;
                }
                else {
                        dirtyFlags |= 0x20L;
                }
            }
            if((dirtyFlags & 0x7L) != 0) {
                if(!customerTrackDetailDataTypeIs0) {
                        dirtyFlags |= 0x10L;
                }
                else {
                        dirtyFlags |= 0x8L;
                }
            }
        // type 0 shows only the time name, any other type shows the track views
        timeNameVisibility = customerTrackDetailDataTypeIs0 ? View.VISIBLE : View.GONE;
        trackViewsVisibility = customerTrackDetailDataTypeIs0 ? View.GONE : View.VISIBLE;
    }

    if ((dirtyFlags & 0x5L) != 0) {
        // Texts are written only when the item itself changed or everything was invalidated, not
        // on a type-only change.
        TextViewBindingAdapter.setText(this.tvDuration, formattedDuration);
        TextViewBindingAdapter.setText(this.tvTime, customerTrackDetailDataTime);
        TextViewBindingAdapter.setText(this.tvTimeName, customerTrackDetailDataGetName);
    }
    if ((dirtyFlags & 0x7L) != 0) {
        // tvTimeName always gets the opposite visibility to the other three views: type 0 shows it
        // and hides the icon, time and duration, while, for example, type 2 hides it and shows
        // those three.
        this.imageView24.setVisibility(trackViewsVisibility);
        this.tvDuration.setVisibility(trackViewsVisibility);
        this.tvTime.setVisibility(trackViewsVisibility);
        this.tvTimeName.setVisibility(timeNameVisibility);
    }
  }
  // dirty flag
  private  long mDirtyFlags = 0xffffffffffffffffL;
  /* flag mapping
      flag 0 (0x1L): customerTrackDetailData
      flag 1 (0x2L): customerTrackDetailData.type
      flag 2 (0x4L): invalidate all
    flag mapping end*/

  @NonNull
  public static ActivityCustomerTrackDetailItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
    // Uses the app-wide default binding component; the parent supplies layout params, and the view
    // is attached only when attachToRoot is true.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ActivityCustomerTrackDetailItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
    // DataBindingUtil.inflate picks the binding class from the layout id, and the cast relies on
    // it being this one.
    return (ActivityCustomerTrackDetailItemBinding) DataBindingUtil.inflate(inflater, R.layout.activity_customer_track_detail_item, root, attachToRoot, bindingComponent);
  }

  @NonNull
  public static ActivityCustomerTrackDetailItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ActivityCustomerTrackDetailItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
    // Inflates with no parent, then goes through bind so the root's tag is checked.
    return bind(inflater.inflate(R.layout.activity_customer_track_detail_item, null, false), bindingComponent);
  }

  @NonNull
  public static ActivityCustomerTrackDetailItemBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ActivityCustomerTrackDetailItemBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
    // Refuses any view whose tag is not this layout's variant 0, so a view from another layout is
    // never cast into these fields.
    if (!"layout/activity_customer_track_detail_item_0".equals(view.getTag())) {
      throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
    }
    return new ActivityCustomerTrackDetailItemBinding(bindingComponent, view);
  }
}
