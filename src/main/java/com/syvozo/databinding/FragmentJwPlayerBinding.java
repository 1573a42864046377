/*
 * Connects the fragment_jw_player layout to a VideoPlayerViewModel and exposes the layout's player
 * view, retry button and root frame as fields. Every static inflate and bind factory ends in
 * ViewDataBinding's inflateInternal or bind for that one layout. Each passes either the default
 * binding component or one the caller supplies. The concrete subclass implements setModel and
 * applies the model to the views.
 */
package com.syvozo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.android.swipecoin.model.views.VideoPlayerViewModel;
import com.longtailvideo.jwplayer.JWPlayerView;
import com.syvozo.R;

public abstract class FragmentJwPlayerBinding extends ViewDataBinding {
  @NonNull
  public final JWPlayerView playerView;

  @NonNull
  public final Button retryButton;

  @NonNull
  public final FrameLayout root;

  /**
   * Stays null until the subclass's setModel stores a model, and getModel returns it as is.
   */
  @Bindable
  protected VideoPlayerViewModel mModel;

  /**
   * The subclass passes in the three view references from its view lookup, and they never change
   * afterwards. _localFieldCount tells the base class how many observables it may register.
   */
  protected FragmentJwPlayerBinding(Object _bindingComponent, View _root, int _localFieldCount,
      JWPlayerView playerView, Button retryButton, FrameLayout root) {
    super(_bindingComponent, _root, _localFieldCount);
    this.playerView = playerView;
    this.retryButton = retryButton;
    this.root = root;
  }

  public abstract void setModel(@Nullable VideoPlayerViewModel model);

  @Nullable
  public VideoPlayerViewModel getModel() {
    return mModel;
  }

  @NonNull
  public static FragmentJwPlayerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Uses the default binding component, so callers need no component of their own.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentJwPlayerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // With attachToRoot false, root only supplies layout params and the inflated view is not added
    // to it.
    return ViewDataBinding.<FragmentJwPlayerBinding>inflateInternal(inflater, R.layout.fragment_jw_player, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentJwPlayerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentJwPlayerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates with a null parent and no attachment, so the layout gets no parent layout params.
    return ViewDataBinding.<FragmentJwPlayerBinding>inflateInternal(inflater, R.layout.fragment_jw_player, null, false, component);
  }

  @NonNull
  public static FragmentJwPlayerBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FragmentJwPlayerBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast holds only when the view was inflated from fragment_jw_player.
    return (FragmentJwPlayerBinding)bind(component, view, R.layout.fragment_jw_player);
  }
}
