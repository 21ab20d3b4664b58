/*
 * Connects an appcompat MenuBuilder to a NavigationBarMenuView: initForMenu hands the menu to the
 * view, updateMenuView rebuilds or refreshes it, and the save and restore methods carry the
 * selected item and badge states through a Parcelable. setMenuView must be called before
 * initForMenu, updates or state calls, since those methods dereference the view. Submenus, action
 * views and action-item flagging are not supported and report false, and the callback passed to
 * setCallback is dropped.
 */
package com.google.android.material.navigation;

import android.content.Context;
import android.os.Parcel;
import android.os.Parcelable;
import android.util.SparseArray;

import android.view.ViewGroup;

import androidx.appcompat.view.menu.MenuBuilder;
import androidx.appcompat.view.menu.MenuItemImpl;
import androidx.appcompat.view.menu.MenuPresenter;
import androidx.appcompat.view.menu.MenuView;
import androidx.appcompat.view.menu.SubMenuBuilder;

import com.google.android.material.badge.BadgeDrawable;
import com.google.android.material.badge.BadgeUtils;
import com.google.android.material.internal.ParcelableSparseArray;

public class NavMenuPresenter implements MenuPresenter {

  public MenuBuilder menu;
  public NavigationBarMenuView menuView;
  public int menuId;
  public boolean updateSuspended = false;

  public void setMenuId(int id) {
        this.menuId = id;
    }

  public void setMenuView(NavigationBarMenuView menuView) {
        this.menuView = menuView;
    }

  @Override
  public void initForMenu(Context context, MenuBuilder menu) {
    this.menu = menu;
    menuView.initialize(this.menu);
  }

  @Override
  public MenuView getMenuView(ViewGroup root) {
    return menuView;
  }

  @Override
  public void setCallback(Callback cb) {}

  @Override
  public void onCloseMenu(MenuBuilder menu, boolean allMenusAreClosing) {}

  @Override
  public boolean onSubMenuSelected(SubMenuBuilder subMenu) {
    return false;
  }

  @Override
  public void updateMenuView(boolean updateSuspended) {
    // The field, not the parameter of the same name, gates the update, so a suspended presenter
    // ignores both rebuild and refresh requests.
    if (this.updateSuspended) {
      return;
    }
    // The parameter only chooses between a full build and an in-place update of the view; it is
    // never stored.
    if (updateSuspended) {
      menuView.buildMenuView();
    } else {
      menuView.updateMenuView();
    }
  }

  @Override
  public boolean flagActionItems() {
    return false;
  }

  @Override
  public boolean expandItemActionView(MenuBuilder menu, MenuItemImpl item) {
    return false;
  }

  @Override
  public boolean collapseItemActionView(MenuBuilder menu, MenuItemImpl item) {
    return false;
  }

  @Override
  public int getId() {
    return menuId;
  }

  @Override
  public Parcelable onSaveInstanceState() {
    // Only the selected item id and the badge states are captured; no other view state is saved
    // here.
    SavedState savedState = new SavedState();
    savedState.selectedItemId = menuView.getSelectedItemId();
    savedState.badgeStates = BadgeUtils.createParcelableBadgeStates(menuView.getBadgeDrawables());
    return savedState;
  }

  @Override
  public void onRestoreInstanceState(Parcelable state) {
    // Any other Parcelable is ignored and the view is left unchanged.
    if (state instanceof SavedState) {
      SavedState savedState = (SavedState) state;
      menuView.tryRestoreSelectedItemId(savedState.selectedItemId);
      // Badges are recreated with the view's Context before being handed back to the view.
      SparseArray<BadgeDrawable> badgeDrawables =
          BadgeUtils.createBadgeDrawablesFromSavedStates(menuView.getContext(), savedState.badgeStates);
        menuView.restoreBadgeDrawables(badgeDrawables);
    }
  }

  /**
   * This flag only gates updateMenuView(). Setting it does not touch menuView.
   */
  public void setUpdateSuspended(boolean updateSuspended) {
    this.updateSuspended = updateSuspended;
  }

  /** Saved state holding the selected item id and the badge states. */
  public static class SavedState implements Parcelable {
    public static final Creator<SavedState> CREATOR =
        new Creator<SavedState>() {
          @Override
          public SavedState createFromParcel(Parcel in) {
            return new SavedState(in);
          }

          @Override
          public SavedState[] newArray(int size) {
            return new SavedState[size];
          }
        };

    public int selectedItemId;
    public ParcelableSparseArray badgeStates;

    public SavedState() {}

    /**
     * Must read in the order writeToParcel writes: the int id first, then the badge array.
     */
    public SavedState(Parcel in) {
      selectedItemId = in.readInt();
      badgeStates = in.readParcelable(getClass().getClassLoader());
    }

    @Override
    public int describeContents() {
      return 0;
    }

    @Override
    public void writeToParcel(Parcel out, int flags) {
      // Keep this order in step with the Parcel constructor's reads.
      out.writeInt(selectedItemId);
      out.writeParcelable(badgeStates, 0);
    }
  }
}
