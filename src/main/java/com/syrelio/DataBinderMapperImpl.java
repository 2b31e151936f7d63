/*
 * Resolves the app's two data-binding layouts to their binding classes. getDataBinder first turns
 * a layout resource id into a local number, 1 or 2, through layoutIdMap. It then checks the root
 * view's tag against that layout's expected tag string before it builds the matching binding.
 * getLayoutId does the reverse lookup, from tag to resource id. collectDependencies adds the base
 * adapters mapper, so layouts from that library are resolved there.
 */
package com.syrelio;

import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.syrelio.databinding.AlarmListFragmentBindingImpl;
import com.syrelio.databinding.FirstTimeInstallPermissionRequestBindingImpl;

import java.util.ArrayList;

public class DataBinderMapperImpl extends DataBinderMapper {

  /**
   * Maps resource id to local number. SparseIntArray.get returns 0 for any id not put here, and
   * the binder methods read 0 as not handled here.
   */
  private static final android.util.SparseIntArray layoutIdMap = new android.util.SparseIntArray(2);

  static {
    layoutIdMap.put(com.syrelio.R.layout.fragment_alarmlist, 1);
    layoutIdMap.put(com.syrelio.R.layout.fragment_first_install_permission_request, 2);
  }

  @Override
  public int getLayoutId(String tag) {
    // The tag is the root tag of a layout, e.g. "layout/fragment_alarmlist_0"; 0 means not handled.
    if ("layout/fragment_alarmlist_0".equals(tag)) {
      return com.syrelio.R.layout.fragment_alarmlist;
    }
    if ("layout/fragment_first_install_permission_request_0".equals(tag)) {
      return com.syrelio.R.layout.fragment_first_install_permission_request;
    }
    return 0;
  }

  @Override
  public String convertBrIdToString(int localId) {
    // BR ids: 0 is _all, 1 is viewModel (fragment_alarmlist's variable).
    switch (localId) {
      case 0:
        return "_all";
      case 1:
        return "viewModel";
    }
    return null;
  }

  @Override
  public java.util.List<DataBinderMapper> collectDependencies() {
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(1);
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    return result;
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View view, int layoutId) {
    // A layout from another module gives 0, skips the tag checks and ends in return null.
    int localizedLayoutId = layoutIdMap.get(layoutId);
    if(localizedLayoutId > 0) {
      final Object tag = view.getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      switch(localizedLayoutId) {
        case  1: {
          // The layout id and the view tag must agree. A view tagged for the other layout, or with
          // a tag ending in _1 instead of _0, gets an IllegalArgumentException rather than the
          // wrong binding class.
          if ("layout/fragment_alarmlist_0".equals(tag)) {
            return new AlarmListFragmentBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for fragment_alarmlist is invalid. Received: " + tag);
        }
        case  2: {
          if ("layout/fragment_first_install_permission_request_0".equals(tag)) {
            return new FirstTimeInstallPermissionRequestBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for fragment_first_install_permission_request is invalid. Received: " + tag);
        }
      }
    }
    return null;
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View[] views, int layoutId) {
    // A null or empty array returns null before any lookup is made.
    if(views == null || views.length == 0) {
      return null;
    }
    int localizedLayoutId = layoutIdMap.get(layoutId);
    if(localizedLayoutId > 0) {
      final Object tag = views[0].getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
    }
    return null;
  }
}
