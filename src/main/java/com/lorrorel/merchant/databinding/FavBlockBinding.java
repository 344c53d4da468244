/*
 * Base binding for a favourite block whose constructor accepts the block's fourteen views, from
 * the custom champion layout and card to six icons, a list and two texts. It keeps none of them as
 * fields and only forwards the component, root and local field count to ViewDataBinding.
 */
package com.lorrorel.merchant.databinding;

import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.Group;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.lorrorel.merchant.view.customeview.FavBlockChampionLayout;

public abstract class FavBlockBinding extends ViewDataBinding {
  protected FavBlockBinding(Object _bindingComponent, View _root, int _localFieldCount,
      FavBlockChampionLayout favBlockLayout, CardView cardView, EditText editText, Group group,
      AppCompatImageView firstIcon, AppCompatImageView secondIcon, AppCompatImageView thirdIcon,
      AppCompatImageView fourthIcon, AppCompatImageView fifthIcon, AppCompatImageView sixthIcon,
      LinearLayout linearLayout, RecyclerView recyclerView, TextView firstText, TextView secondText) {
    super(_bindingComponent, _root, _localFieldCount);
  }
}
