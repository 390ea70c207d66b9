/*
 * Saved view state that adds one expanded flag to the parent's parcel data. The flag is written
 * after the parent's data as an int (1 or 0) and must be read back in that order; the Parcelable
 * constructor leaves it false.
 */
package app.widget;

import android.os.Parcel;
import android.os.Parcelable;

import parcel.ParcelCreator;

import state.ParcelableState;

public final class SavedState extends ParcelableState {
  public static final Parcelable.Creator<SavedState> CREATOR = new ParcelCreator(4);
  public boolean expanded;

  public SavedState(Parcelable source) {
    super(source);
  }

  public SavedState(Parcel in, ClassLoader loader) {
    super(in, loader);
    this.expanded = in.readInt() == 1;
  }

  @Override
  public final void writeToParcel(Parcel dest, int flags) {
    super.writeToParcel(dest, flags);
    dest.writeInt(this.expanded ? 1 : 0);
  }
}
