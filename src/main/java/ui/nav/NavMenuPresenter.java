package ui.nav;

import android.content.Context;
import android.os.Parcel;
import android.os.Parcelable;
import android.util.SparseArray;

import androidx.appcompat.view.menu.e_2;
import androidx.appcompat.view.menu.g_2;
import androidx.appcompat.view.menu.i_2;
import androidx.appcompat.view.menu.l_2;

import com.google.android.material.navigation.NavigationBarMenuView;

import gb.BadgeState;
import sa.BadgeDrawable;
import sa.BadgeStateUtil;

/**
 * Binds a menu to a NavigationBarMenuView. Submenus and item callbacks are all declined by
 * returning false.
 */
public class NavMenuPresenter implements i_2 {

  public e_2 menu;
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
  public void l(Context context, e_2 menu) {
    this.menu = menu;
    menuView.a(this.menu);
  }

  @Override
  public void b(e_2 menu, boolean allMenusAreClosing) {}

  @Override
  public boolean g(l_2 subMenu) {
    return false;
  }

  @Override
  public void i(boolean updateSuspended) {
    // While the updateSuspended field is true, every call is ignored. Otherwise the parameter
    // chooses between menuView.d() and menuView.m().
    if (this.updateSuspended) {
      return;
    }
    if (updateSuspended) {
      menuView.d();
    } else {
      menuView.m();
    }
  }

  @Override
  public boolean j() {
    return false;
  }

  @Override
  public boolean k(e_2 menu, g_2 item) {
    return false;
  }

  @Override
  public boolean d(e_2 menu, g_2 item) {
    return false;
  }

  @Override
  public int getId() {
    return menuId;
  }

  @Override
  public Parcelable h() {
    // Only the selected item id and the badge states are saved. f restores them from this type
    // alone.
    SavedState savedState = new SavedState();
    savedState.selectedItemId = menuView.getSelectedItemId();
    savedState.badgeStates = BadgeStateUtil.createBadgeStates(menuView.getBadgeDrawables());
    return savedState;
  }

  @Override
  public void f(Parcelable state) {
    // Any other Parcelable, including null, is ignored and leaves menuView unchanged.
    if (state instanceof SavedState) {
      SavedState savedState = (SavedState) state;
      menuView.l(savedState.selectedItemId);
      SparseArray<BadgeDrawable> badgeDrawables =
          BadgeStateUtil.createBadgeDrawables(menuView.getContext(), savedState.badgeStates);
        menuView.k(badgeDrawables);
    }
  }

  /**
   * This flag only gates i(). Setting it does not touch menuView.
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
    public BadgeState badgeStates;

    public SavedState() {}

    public SavedState(Parcel in) {
      // The read order must match writeToParcel: first the int, then the parcelable.
      selectedItemId = in.readInt();
      badgeStates = in.readParcelable(getClass().getClassLoader());
    }

    @Override
    public int describeContents() {
      return 0;
    }

    @Override
    public void writeToParcel(Parcel out, int flags) {
      out.writeInt(selectedItemId);
      out.writeParcelable(badgeStates, 0);
    }
  }
}
