/*
 * Binds the customer form detail screen to a Customer. A toolbar include gets a fixed title string
 * and a nested avatar-and-name include gets the customer's avatar and name, while the three
 * recycler views, scroll view and labels are exposed as fields for other code to fill. setCustomer
 * registers, stores and marks the customer; onFieldChange turns its avatar or name change events
 * into separate bits so executeBindings refreshes only what changed. executeBindings sets values
 * on both includes and then runs their own bindings, and invalidateAll, hasPendingBindings and
 * setLifecycleOwner also reach both includes.
 */
package com.garlatro.worknamecard.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.garlatro.worknamecard.R;
import com.garlatro.worknamecard.model.gson.Customer;

public class ActivityFormDetailBinding extends ViewDataBinding {
  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes;
  @Nullable
  private static final android.util.SparseIntArray sViewsWithIds;
  static {
    // Describes two includes among 13 slots: the toolbar goes into slot 3 under the root (slot 0),
    // and the avatar-and-name layout into slot 4 under the inner ConstraintLayout (slot 1).
    sIncludes = new ViewDataBinding.IncludedLayouts(13);
    sIncludes.setIncludes(0, 
        new String[] {"toolbar"},
        new int[] {3},
        new int[] {R.layout.toolbar});
    sIncludes.setIncludes(1, 
        new String[] {"customer_avatar_and_name_layout"},
        new int[] {4},
        new int[] {R.layout.customer_avatar_and_name_layout});
    // Id-only views with no binding expression, placed in slots 2 and 5 to 12.
    sViewsWithIds = new android.util.SparseIntArray();
    sViewsWithIds.put(R.id.form_and_track_tab_layout, 2);
    sViewsWithIds.put(R.id.guideline50, 5);
    sViewsWithIds.put(R.id.scrollView, 6);
    sViewsWithIds.put(R.id.textView18, 7);
    sViewsWithIds.put(R.id.item_recyclerView, 8);
    sViewsWithIds.put(R.id.textView19, 9);
    sViewsWithIds.put(R.id.form_recyclerView, 10);
    sViewsWithIds.put(R.id.textView20, 11);
    sViewsWithIds.put(R.id.visitor_recyclerView, 12);
  }
  // views
  @Nullable
  public final com.garlatro.worknamecard.databinding.CustomerAvatarAndNameLayoutBinding customerAvatarAndNameLayout;
  @Nullable
  public final android.view.View formAndTrackTabLayout;
  @NonNull
  public final android.support.v7.widget.RecyclerView formRecyclerView;
  @NonNull
  public final android.support.constraint.Guideline guideline50;
  @NonNull
  public final android.support.v7.widget.RecyclerView itemRecyclerView;
  @NonNull
  private final android.support.constraint.ConstraintLayout mboundView01;
  @NonNull
  private final android.support.constraint.ConstraintLayout mboundView1;
  @Nullable
  private final com.garlatro.worknamecard.databinding.ToolbarBinding mboundView0;
  @NonNull
  public final android.support.v4.widget.NestedScrollView scrollView;
  @NonNull
  public final android.widget.TextView textView18;
  @NonNull
  public final android.widget.TextView textView19;
  @NonNull
  public final android.widget.TextView textView20;
  @NonNull
  public final android.support.v7.widget.RecyclerView visitorRecyclerView;
  // variables
  @Nullable
  private Customer mCustomer;

  public ActivityFormDetailBinding(@NonNull android.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
    // Two observable slots: 0 for the customer and 1 for the avatar-and-name include.
    super(bindingComponent, root, 2);
    final Object[] bindings = mapBindings(bindingComponent, root, 13, sIncludes, sViewsWithIds);
    this.customerAvatarAndNameLayout = (com.garlatro.worknamecard.databinding.CustomerAvatarAndNameLayoutBinding) bindings[4];
    // Marks the include as contained in this binding; executeBindings then drives its bindings
    // through executeBindingsOn.
    setContainedBinding(this.customerAvatarAndNameLayout);
    // Typed as a plain View and marked @Nullable; nothing in this class binds to it.
    this.formAndTrackTabLayout = (android.view.View) bindings[2];
    this.formRecyclerView = (android.support.v7.widget.RecyclerView) bindings[10];
    this.guideline50 = (android.support.constraint.Guideline) bindings[5];
    this.itemRecyclerView = (android.support.v7.widget.RecyclerView) bindings[8];
    this.mboundView0 = (com.garlatro.worknamecard.databinding.ToolbarBinding) bindings[3];
    setContainedBinding(this.mboundView0);
    this.mboundView01 = (android.support.constraint.ConstraintLayout) bindings[0];
    this.mboundView01.setTag(null);
    this.mboundView1 = (android.support.constraint.ConstraintLayout) bindings[1];
    this.mboundView1.setTag(null);
    this.scrollView = (android.support.v4.widget.NestedScrollView) bindings[6];
    this.textView18 = (android.widget.TextView) bindings[7];
    this.textView19 = (android.widget.TextView) bindings[9];
    this.textView20 = (android.widget.TextView) bindings[11];
    this.visitorRecyclerView = (android.support.v7.widget.RecyclerView) bindings[12];
    setRootTag(root);
    // Sets bit 0x10, so the first pass sets the toolbar title and passes a null avatar and name to
    // the include.
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
        // Keeps only 0x10, which is in every mask in executeBindings (0x1d, 0x19, 0x15, 0x10), so
        // all bindings rerun.
        mDirtyFlags = 0x10L;
    }
    // The includes are invalidated too, since their own executeBindings refresh their views.
    mboundView0.invalidateAll();
    customerAvatarAndNameLayout.invalidateAll();
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized(this) {
      if (mDirtyFlags != 0) {
        return true;
      }
    }
    // Pending work in either include counts as pending here, because this binding's pass is what
    // runs them.
    if (mboundView0.hasPendingBindings()) {
        return true;
    }
    if (customerAvatarAndNameLayout.hasPendingBindings()) {
        return true;
    }
    return false;
  }

  @Override
  public boolean setVariable(int variableId, @Nullable Object variable)  {
    boolean variableSet = true;
    // 1 is the binding id of customer
    if (1 == variableId) {
      setCustomer((Customer) variable);
    }
    else {
      variableSet = false;
    }
    return variableSet;
  }

  public void setCustomer(@Nullable Customer customer) {
    // Slot 0 holds the customer, so its avatar and name change events arrive in onFieldChange.
    updateRegistration(0, customer);
    this.mCustomer = customer;
    synchronized(this) {
      // Bit 0x1 lies in both 0x15 and 0x19, so a new customer refreshes avatar and name together.
      mDirtyFlags |= 0x1L;
    }
    notifyPropertyChanged(1);
    super.requestRebind();
  }
  @Nullable
  public Customer getCustomer() {
    return mCustomer;
  }

  @Override
  public void setLifecycleOwner(@Nullable android.arch.lifecycle.LifecycleOwner lifecycleOwner) {
    super.setLifecycleOwner(lifecycleOwner);
    // Both includes bind their own views, so they receive the same owner.
    mboundView0.setLifecycleOwner(lifecycleOwner);
    customerAvatarAndNameLayout.setLifecycleOwner(lifecycleOwner);
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    switch (localFieldId) {
      // Slot 0 events come from the customer, slot 1 events from the avatar-and-name include.
      case 0 :
        return onChangeCustomer((Customer) object, fieldId);
      case 1 :
        return onChangeCustomerAvatarAndNameLayout((com.garlatro.worknamecard.databinding.CustomerAvatarAndNameLayoutBinding) object, fieldId);
    }
    return false;
  }
  private boolean onChangeCustomer(Customer Customer, int fieldId) {
    // 0: whole object changed
    if (fieldId == 0) {
      synchronized(this) {
          mDirtyFlags |= 0x1L;
      }
      return true;
    }
    // 26: avatar changed
    if (fieldId == 26) {
      synchronized(this) {
          // Example: an avatar change sets only 0x4; 0x4 & 0x15 is nonzero but 0x4 & 0x19 is zero,
          // so only setAvatar runs on the next pass.
          mDirtyFlags |= 0x4L;
      }
      return true;
    }
    // 48: name changed
    if (fieldId == 48) {
      synchronized(this) {
          // A name change sets only 0x8, which falls in 0x19 but not 0x15, so only setName runs.
          mDirtyFlags |= 0x8L;
      }
      return true;
    }
    return false;
  }
  private boolean onChangeCustomerAvatarAndNameLayout(CustomerAvatarAndNameLayoutBinding CustomerAvatarAndNameLayout, int fieldId) {
    // Only a whole-object event from the include is recorded, as bit 0x2; other field ids return
    // false.
    if (fieldId == 0) {
      synchronized(this) {
          mDirtyFlags |= 0x2L;
      }
      return true;
    }
    return false;
  }

  @Override
  protected void executeBindings() {
    long dirtyFlags = 0;
    synchronized(this) {
      // Taking and zeroing the flags under one lock means changes arriving during this pass leave
      // new bits for the next one.
      dirtyFlags = mDirtyFlags;
      mDirtyFlags = 0;
    }
    // With a null customer, name and avatar stay null and are still passed to the include whenever
    // their bits are set.
    com.garlatro.worknamecard.model.gson.Customer customer = mCustomer;
    java.lang.String customerName = null;
    java.lang.String customerAvatar = null;
    android.content.res.Resources rootResources = null;
    java.lang.String rootResourcesGetStringRString = null;

    // Mask 0x1d covers the customer, avatar, name and invalidate-all bits, and gates only the
    // reads below.
    if ((dirtyFlags & 0x1dL) != 0) {



        if ((dirtyFlags & 0x19L) != 0) {

            if (customer != null) {
                // read customer.name
                customerName = customer.getName();
            }
        }
        if ((dirtyFlags & 0x15L) != 0) {

            if (customer != null) {
                // read customer.avatar
                customerAvatar = customer.getAvatar();
            }
        }
    }
    if ((dirtyFlags & 0x10L) != 0) {

            // read getRoot().getResources()
            rootResources = getRoot().getResources();
            // read getRoot().getResources().getString(R.string.form_detail_text)
            rootResourcesGetStringRString = rootResources.getString(R.string.form_detail_text);
    }
    if ((dirtyFlags & 0x15L) != 0) {
        this.customerAvatarAndNameLayout.setAvatar(customerAvatar);
    }
    if ((dirtyFlags & 0x19L) != 0) {
        this.customerAvatarAndNameLayout.setName(customerName);
    }
    if ((dirtyFlags & 0x10L) != 0) {
        this.mboundView0.setTitle(rootResourcesGetStringRString);
    }
    // Runs the includes' bindings after their variables were set above, so the title, avatar and
    // name set in this pass are applied to their views within the same pass.
    executeBindingsOn(mboundView0);
    executeBindingsOn(customerAvatarAndNameLayout);
  }
  // dirty flag
  private  long mDirtyFlags = 0xffffffffffffffffL;
  /* flag mapping
      flag 0 (0x1L): customer
      flag 1 (0x2L): customerAvatarAndNameLayout
      flag 2 (0x4L): customer.avatar
      flag 3 (0x8L): customer.name
      flag 4 (0x10L): invalidate all
    flag mapping end*/

  @NonNull
  public static ActivityFormDetailBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
    // Uses the app-wide default binding component, attaching to root only when attachToRoot is
    // true.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ActivityFormDetailBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
    // DataBindingUtil.inflate chooses the binding class from the layout id, and the cast relies on
    // it being this one.
    return (ActivityFormDetailBinding) DataBindingUtil.inflate(inflater, R.layout.activity_form_detail, root, attachToRoot, bindingComponent);
  }

  @NonNull
  public static ActivityFormDetailBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ActivityFormDetailBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
    // Inflates with no parent and no attachment, then checks the result through bind.
    return bind(inflater.inflate(R.layout.activity_form_detail, null, false), bindingComponent);
  }

  @NonNull
  public static ActivityFormDetailBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ActivityFormDetailBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
    // Only a root tagged with this layout's name and variant 0 is accepted; anything else throws
    // before any field is cast.
    if (!"layout/activity_form_detail_0".equals(view.getTag())) {
      throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
    }
    return new ActivityFormDetailBinding(bindingComponent, view);
  }
}
