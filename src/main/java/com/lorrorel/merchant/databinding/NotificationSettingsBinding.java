/*
 * Abstract data-binding base for a settings screen with three switches and a toolbar view. A
 * subclass passes them through the constructor, and no view model is declared.
 */
package com.lorrorel.merchant.databinding;

import android.view.View;

import androidx.appcompat.widget.SwitchCompat;
import androidx.databinding.ViewDataBinding;

public abstract class NotificationSettingsBinding extends ViewDataBinding {
  public final SwitchCompat switchDriverArrivedSound;

  public final SwitchCompat switchPushNotificationSound;

  public final SwitchCompat switchTripStatusSound;

  public final View toolbar;

  /**
   * All three switches share the SwitchCompat type, so only argument position separates
   * driver-arrived, push-notification and trip-status sound.
   */
  protected NotificationSettingsBinding(Object _bindingComponent, View _root,
      int _localFieldCount, SwitchCompat switchDriverArrivedSound,
      SwitchCompat switchPushNotificationSound, SwitchCompat switchTripStatusSound,
      View toolbar) {
    super(_bindingComponent, _root, _localFieldCount);
    this.switchDriverArrivedSound = switchDriverArrivedSound;
    this.switchPushNotificationSound = switchPushNotificationSound;
    this.switchTripStatusSound = switchTripStatusSound;
    this.toolbar = toolbar;
  }
}
