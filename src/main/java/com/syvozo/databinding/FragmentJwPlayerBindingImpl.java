/*
 * Hides the inner LinearLayout while the model's streamFound flag is true and shows it otherwise.
 * All pending work sits in mDirtyFlags, a bitmask guarded by synchronized(this): 0x1 marks a
 * streamFound change, 0x2 a new model and 0x4 a full invalidation. Setters and change callbacks
 * set bits and request a rebind. executeBindings later takes and clears the mask, moves the
 * listener to the current observable and applies the visibility.
 */
package com.syvozo.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.android.swipecoin.model.views.VideoPlayerViewModel;
import com.syvozo.R;

public class FragmentJwPlayerBindingImpl extends FragmentJwPlayerBinding {

  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes;
  @Nullable
  private static final SparseIntArray sViewsWithIds;
  static {
    sIncludes = null;
    // Only the player view and retry button have ids here, and they map to slots 2 and 3. The
    // constructor reads slot 0 as the root frame and slot 1 as the LinearLayout.
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.playerView, 2);
    sViewsWithIds.put(R.id.retry_button, 3);
  }
  // views
  @NonNull
  private final android.widget.LinearLayout mboundView1;

  // state
  private long mDirtyFlags = -1L;
  public FragmentJwPlayerBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    // mapBindings fills a four-slot array with the views that the private constructor casts.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
  }
  private FragmentJwPlayerBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // A local field count of 1 matches the single observable, streamFound, which is tracked in
    // registration slot 0.
    super(bindingComponent, root, 1
        , (com.longtailvideo.jwplayer.JWPlayerView) bindings[2]
        , (android.widget.Button) bindings[3]
        , (android.widget.FrameLayout) bindings[0]
        );
    this.mboundView1 = (android.widget.LinearLayout) bindings[1];
    this.mboundView1.setTag(null);
    this.root.setTag(null);
    setRootTag(root);
    // Marks everything dirty, so the first executeBindings sets the visibility even with no model.
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
        // Assigning rather than OR-ing is enough here, because executeBindings checks the combined
        // mask 0x7.
        mDirtyFlags = 0x4L;
    }
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized(this) {
        if (mDirtyFlags != 0) {
            return true;
        }
    }
    return false;
  }

  @Override
  public boolean setVariable(int variableId, @Nullable Object variable)  {
    boolean variableSet = true;
    // Id 1 is the only variable this layout accepts. Any other id returns false and changes
    // nothing.
    if (1 == variableId) {
      setModel((VideoPlayerViewModel) variable);
    }
    else {
      variableSet = false;
    }
    return variableSet;
  }

  public void setModel(@Nullable VideoPlayerViewModel Model) {
    this.mModel = Model;
    synchronized(this) {
      mDirtyFlags |= 0x2L;
    }
    notifyPropertyChanged(1);
    super.requestRebind();
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    switch (localFieldId) {
      case 0 :
        return onChangeModelStreamFound((androidx.databinding.ObservableBoolean) object, fieldId);
    }
    return false;
  }
  private boolean onChangeModelStreamFound(androidx.databinding.ObservableBoolean ModelStreamFound, int fieldId) {
    // Only fieldId 0 marks the flag dirty, and any other id returns false.
    if (fieldId == 0) {
      synchronized(this) {
        mDirtyFlags |= 0x1L;
      }
      return true;
    }
    return false;
  }

  @Override
  protected void executeBindings() {
    long dirtyFlags = 0;
    synchronized(this) {
      dirtyFlags = mDirtyFlags;
      mDirtyFlags = 0;
    }
    androidx.databinding.ObservableBoolean ModelStreamFound = null;
    boolean modelStreamFound = false;
    int modelStreamFoundViewGONEViewVISIBLE = 0;
    // The model is read once outside the lock and used for the whole pass.
    com.android.swipecoin.model.views.VideoPlayerViewModel model = mModel;

    if ((dirtyFlags & 0x7L) != 0) {



        if (model != null) {
          // read model.streamFound
          ModelStreamFound = model.streamFound;
        }
        // Moves slot 0's listener to the current ObservableBoolean, or drops it when that is null,
        // so later set() calls reach onChangeModelStreamFound.
        updateRegistration(0, ModelStreamFound);


        if (ModelStreamFound != null) {
          // read model.streamFound.get()
          modelStreamFound = ModelStreamFound.get();
        }
        if((dirtyFlags & 0x7L) != 0) {
          if(modelStreamFound) {
                dirtyFlags |= 0x10L;
          }
          else {
                dirtyFlags |= 0x8L;
          }
        }


        // read (model.streamFound.get()) ? View.GONE : View.VISIBLE
        modelStreamFoundViewGONEViewVISIBLE = ((modelStreamFound) ? (android.view.View.GONE) : (android.view.View.VISIBLE));
    }
    // batch finished
    if ((dirtyFlags & 0x7L) != 0) {

      this.mboundView1.setVisibility(modelStreamFoundViewGONEViewVISIBLE);
    }
  }
}
